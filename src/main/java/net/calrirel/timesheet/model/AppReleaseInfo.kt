/*
 * Holds one app release record that Gson fills from JSON. Each property is mapped to its server
 * key by SerializedName. The setters are private, so after parsing, Kotlin code can only read
 * these values.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppReleaseInfo {
    @SerializedName("id")
    @Expose
    var id = 0
        private set

    @SerializedName("VersionCode")
    @Expose
    var versionCode = 0
        private set

    @SerializedName("VersionName")
    @Expose
    var versionName: String? = null
        private set

    @SerializedName("UpdatedByUser")
    @Expose
    var uploadedByUser: String? = null
        private set

    @SerializedName("UpdatedDate")
    @Expose
    var uploadedDate: String? = null
        private set

    @SerializedName("App_Cd")
    @Expose
    var appCd = 0
        private set

    @SerializedName("AppName")
    @Expose
    var appName: String? = null
        private set
}

/*
 * Describes one vehicle type whose annotated properties Gson maps to JSON keys, with rate kept as
 * a string rather than a number. Its only constructor sets every annotated property and leaves the
 * unannotated id at 0.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VehicleTypeMaster {
    var id = 0

    @SerializedName("VehicleType")
    @Expose
    var vehicleType = ""

    @SerializedName("VehicleTypeMar")
    @Expose
    var vehicleTypeMar = ""

    @SerializedName("Rate")
    @Expose
    var rate = ""

    @SerializedName("UpdatedStatus")
    @Expose
    var updatedStatus = ""

    @SerializedName("UpdatedByUser")
    @Expose
    var updatedByUser = ""

    @SerializedName("UpdatedDate")
    @Expose
    var updatedDate = ""

    @SerializedName("VehicleType_Cd")
    @Expose
    var vehicleType_Cd = 0

    /**
     * The argument order begins with vehicleType_Cd, unlike the declaration order of the
     * properties, so positional callers must follow this list.
     */
    constructor(
        vehicleType_Cd: Int,
        vehicleType: String,
        vehicleTypeMar: String,
        rate: String,
        updatedStatus: String,
        updatedByUser: String,
        updatedDate: String
    ) {
        this.vehicleType_Cd = vehicleType_Cd
        this.vehicleType = vehicleType
        this.vehicleTypeMar = vehicleTypeMar
        this.rate = rate
        this.updatedStatus = updatedStatus
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
    }
}

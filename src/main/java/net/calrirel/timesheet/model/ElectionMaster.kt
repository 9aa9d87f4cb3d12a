/*
 * Holds one election record mapped to JSON keys through Gson. Besides the descriptive and audit
 * fields, it carries connection details for a source and a destination database: server name, ID,
 * password and database name, all as strings. The single constructor takes every mapped field.
 * There is no no-argument constructor, so Gson creates instances without running the initializers,
 * and any absent key comes out null.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ElectionMaster {
    /**
     * Has no Gson annotations and is not set by the constructor, so it stays 0 unless assigned
     * elsewhere.
     */
    var id = 0

    @SerializedName(value = "Election_Cd")
    @Expose
    var electionCd = 0

    @SerializedName(value = "ElectionName")
    @Expose
    var electionName: String? = ""

    @SerializedName(value = "Description")
    @Expose
    var description: String? = ""

    @SerializedName(value = "Area")
    @Expose
    var area: String? = ""

    @SerializedName(value = "Remark")
    @Expose
    var remark: String? = ""

    /**
     * The key here is "UpdateByUser", not the "UpdatedByUser" used by the other records in this
     * package.
     */
    @SerializedName(value = "UpdateByUser")
    @Expose
    var updateByUser: String? = ""

    @SerializedName(value = "UpdatedDate")
    @Expose
    var updatedDate: String? = ""

    @SerializedName(value = "Ac_No")
    @Expose
    var acNo: Int? = 0

    /**
     * Describes the source database connection; the Destination_ fields below describe the
     * destination database in the same way.
     */
    @SerializedName(value = "ServerName")
    @Expose
    var serverName: String? = ""

    @SerializedName(value = "ServerId")
    @Expose
    var serverId: String? = ""

    @SerializedName(value = "ServerPwd")
    @Expose
    var serverPwd: String? = ""

    @SerializedName(value = "DBName")
    @Expose
    var dBName: String? = ""

    @SerializedName(value = "Destination_ServerName")
    @Expose
    var destinationServerName: String? = ""

    @SerializedName(value = "Destination_ServerId")
    @Expose
    var destinationServerId: String? = ""

    @SerializedName(value = "Destination_ServerPwd")
    @Expose
    var destinationServerPwd: String? = ""

    @SerializedName(value = "Destination_DBName")
    @Expose
    var destinationDBName: String? = ""

    /**
     * The parameter order matches the field order above. Because most types are String?, swapping
     * two arguments still compiles.
     */
    constructor(
        electionCd : Int,
        electionName : String?,
        description : String?,
        area : String?,
        remark : String?,
        updateByUser : String?,
        updatedDate : String?,
        acNo : Int?,
        serverName : String?,
        serverId : String?,
        serverPwd : String?,
        dBName : String?,
        destinationServerName : String?,
        destinationServerId : String?,
        destinationServerPwd : String?,
        destinationDBName : String?
    ) {
        this.electionCd= electionCd
        this.electionName= electionName
        this.description= description
        this.area= area
        this.remark= remark
        this.updateByUser= updateByUser
        this.updatedDate= updatedDate
        this.acNo= acNo
        this.serverName= serverName
        this.serverId= serverId
        this.serverPwd= serverPwd
        this.dBName= dBName
        this.destinationServerName= destinationServerName
        this.destinationServerId= destinationServerId
        this.destinationServerPwd= destinationServerPwd
        this.destinationDBName= destinationDBName
    }


}

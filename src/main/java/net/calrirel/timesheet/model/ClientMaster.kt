/*
 * Holds one client record, read from or sent as JSON through Gson key mappings. It carries names
 * in two forms, election and ward details, sale and payment amounts, and audit fields. The class
 * has no no-argument constructor. Gson therefore creates instances without running these
 * initializers, so keys missing from the JSON come out null, not "" or 0. The full constructor
 * copies every mapped field, and the one-argument constructor fills only the category.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClientMaster {
    var id = 0

    @SerializedName(value = "Client_Cd")
    @Expose
    var clientCd = 0

    @SerializedName(value = "ClientName")
    @Expose
    var clientName: String? = ""

    @SerializedName(value = "ClientNameMar")
    @Expose
    var clientNameMar: String? = ""

    @SerializedName(value = "ElectionName")
    @Expose
    var electionName: String? = ""

    @SerializedName(value = "Ac_No")
    @Expose
    var acNo: Int? = 0

    @SerializedName(value = "Ward_No")
    @Expose
    var wardNo: Int? = 0

    @SerializedName(value = "Party")
    @Expose
    var party: String? = ""

    @SerializedName(value = "MobileNo")
    @Expose
    var mobileNo: String? = ""

    /**
     * Money values are kept as strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName(value = "TotalSaleAmount")
    @Expose
    var totalSaleAmount: String? = ""

    /**
     * The key must match the server's JSON spelling exactly; renaming it breaks the mapping.
     */
    @SerializedName(value = "RecievedAmount")
    @Expose
    var recievedAmount: String? = ""

    @SerializedName(value = "BalanceAmount")
    @Expose
    var balanceAmount: String? = ""

    @SerializedName(value = "SurplusAmount")
    @Expose
    var surplusAmount: String? = ""

    @SerializedName(value = "Remark")
    @Expose
    var remark: String? = ""

    @SerializedName(value = "UpdatedByUser")
    @Expose
    var updatedByUser: String? = ""

    @SerializedName(value = "UpdatedDate")
    @Expose
    var updatedDate: String? = ""

    @SerializedName(value = "Manager_Cd")
    @Expose
    var managerCd: Int? = 0

    /**
     * The property name differs from the JSON key "ShortCode".
     */
    @SerializedName(value = "ShortCode")
    @Expose
    var clientShortCode: String? = ""

    @SerializedName(value = "Active")
    @Expose
    var active: Int? = 0

    @SerializedName(value = "ImageCategory")
    @Expose
    var imageCategory: String? = ""

    @SerializedName(value = "ClientCategory")
    @Expose
    var clientCategory: String? = ""


    constructor(
        clientCd : Int,
        clientName : String?,
        clientNameMar : String?,
        electionName : String?,
        acNo : Int?,
        wardNo : Int?,
        party : String?,
        mobileNo : String?,
        totalSaleAmount : String?,
        recievedAmount : String?,
        balanceAmount : String ?,
        surplusAmount : String?,
        remark : String?,
        updatedByUser : String?,
        updatedDate : String?,
        managerCd : Int?,
        clientShortCode : String?,
        active : Int?,
        imageCategory : String?,
        clientCategory : String?
    ) {
        this.clientCd= clientCd
        this.clientName= clientName
        this.clientNameMar= clientNameMar
        this.electionName= electionName
        this.acNo= acNo
        this.wardNo= wardNo
        this.party= party
        this.mobileNo= mobileNo
        this.totalSaleAmount= totalSaleAmount
        this.recievedAmount= recievedAmount
        this.balanceAmount= balanceAmount
        this.surplusAmount= surplusAmount
        this.remark= remark
        this.updatedByUser= updatedByUser
        this.updatedDate= updatedDate
        this.managerCd= managerCd
        this.clientShortCode= clientShortCode
        this.active= active
        this.imageCategory= imageCategory
        this.clientCategory= clientCategory
    }


    /**
     * Every other field keeps its declared default: "" for strings, 0 for numbers.
     */
    constructor(clientCategory: String?) {
        this.clientCategory = clientCategory
    }



}

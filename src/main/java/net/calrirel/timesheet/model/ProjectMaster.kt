/*
 * Models a project record exchanged as JSON through Gson, mapping each property to the capitalised
 * key in its annotation. There are two constructors: a short one that sets only the code and name,
 * and a full one that sets every serialized field. Costs, dates and the completion value are held
 * as strings rather than numbers or date types.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProjectMaster {
    var id = 0

    @SerializedName("Project_Cd")
    @Expose
    var projectCd: Int = 0

    @SerializedName("ProjectName")
    @Expose
    var projectName: String = ""

    @SerializedName("ClientName")
    @Expose
    var clientName: String = ""

    @SerializedName("StartDate")
    @Expose
    var startDate: String = ""

    @SerializedName("EndDate")
    @Expose
    var endDate: String = ""

    /**
     * The cost is kept as text, so any arithmetic on it needs parsing first.
     */
    @SerializedName("ActualCost")
    @Expose
    var actualCost: String = ""

    @SerializedName("AssignCost")
    @Expose
    var assignCost: String = ""

    @SerializedName("Completed")
    @Expose
    var completed: String = ""

    @SerializedName("UpdatedByUser")
    @Expose
    var updatedByUser: String = ""

    @SerializedName("UpdateDate")
    @Expose
    var updateDate: String = ""

    @SerializedName("Client_Cd")
    @Expose
    var clientCd: Int? = 0

    @SerializedName("Manager_Cd")
    @Expose
    var managerCd: Int? = 0

    @SerializedName("Department_Cd")
    @Expose
    var departmentCd: Int? = 0

    @SerializedName("Active")
    @Expose
    var active: Int? = 0

    @SerializedName("ClientCategory")
    @Expose
    var clientCategory: String? = ""

    /**
     * Property initializers run before this body, so every field except the code and name keeps
     * its default; for example, clientName stays empty and departmentCd stays 0.
     */
    constructor(projectCd: Int, projectName: String) {
        this.projectCd = projectCd
        this.projectName = projectName
    }

    constructor(
        projectCd: Int,
        projectName: String,
        clientName: String,
        startDate: String,
        endDate: String,
        actualCost: String,
        assignCost: String,
        completed: String,
        updatedByUser: String,
        updateDate: String,
        clientCd: Int?,
        managerCd: Int?,
        departmentCd: Int?,
        active: Int?,
        clientCategory: String?
    ) {
        this.projectCd = projectCd
        this.projectName = projectName
        this.clientName = clientName
        this.startDate = startDate
        this.endDate = endDate
        this.actualCost = actualCost
        this.assignCost = assignCost
        this.completed = completed
        this.updatedByUser = updatedByUser
        this.updateDate = updateDate
        this.clientCd = clientCd
        this.managerCd = managerCd
        this.departmentCd = departmentCd
        this.active = active
        this.clientCategory = clientCategory
    }
}

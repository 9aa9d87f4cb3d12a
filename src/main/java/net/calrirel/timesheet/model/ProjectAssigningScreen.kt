/*
 * Holds one flat, mutable row of project-assignment or summary data that Gson fills from JSON and
 * that Java serialization can carry whole. Every property is a var with a default, so a Gson-built
 * object keeps "" or 0 for keys missing from the JSON, while an explicit JSON null overwrites the
 * default with null. Each secondary constructor fills only the subset one kind of row needs and
 * leaves the rest at their defaults, so a reader must know which constructor built an object
 * before trusting a field. A row can nest further rows of the same type through
 * dailyTaskDetailList.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if the List held in dailyTaskDetailList is
 * itself serializable, as the ArrayList Gson creates for a List field is; every other field is a
 * String or Int.
 */
class ProjectAssigningScreen : Serializable {
    /**
     * Rows nest recursively through this list, and it is the only property whose default is null
     * rather than "" or 0, so readers must null-check it; an empty JSON array yields an empty
     * list, not null.
     */
    @Expose
    @SerializedName("dailyTaskDetailList")
    var dailyTaskDetailList: List<ProjectAssigningScreen>? = null

    @Expose
    @SerializedName("Hours")
    var hours: String? = ""

    @Expose
    @SerializedName("AssignDate")
    var assignDate: String? = ""

    @Expose
    @SerializedName("DailyWatch")
    var dailyWatch: String? = ""

    @Expose
    @SerializedName("UpdatedByUser")
    var updatedByUser: String? = ""

    @Expose
    @SerializedName("UpdatedStatus")
    var updatedStatus: String? = ""

    @Expose
    @SerializedName("UpdatedDate")
    var updatedDate: String? = ""

    /**
     * The Int? codes default to 0 rather than null, so a code that is absent from the JSON reads
     * as 0, while only an explicit JSON null yields null.
     */
    @Expose
    @SerializedName("Project_Cd")
    var projectCd: Int? = 0

    @Expose
    @SerializedName("ProjectName")
    var projectName: String? = ""

    @Expose
    @SerializedName("Resource_Cd")
    var resourceCd: Int? = 0

    @Expose
    @SerializedName("ResourceName")
    var resourceName: String? = ""

    @Expose
    @SerializedName("Department_Cd")
    var departmentCd: Int? = 0

    @Expose
    @SerializedName("PerDayExpense")
    var perDayExpense: String? = ""

    @Expose
    @SerializedName("Remark")
    var remark: String? = ""

    @Expose
    @SerializedName("OfficeTask_Cd")
    var officeTaskCd: Int? = 0

    @Expose
    @SerializedName("Client_Cd")
    var clientCd: Int? = 0

    @Expose
    @SerializedName("Manager_Cd")
    var managerCd: Int? = 0

    @Expose
    @SerializedName("Longitude")
    var longitude: String? = ""

    @Expose
    @SerializedName("Latitude")
    var latitude: String? = ""

    /**
     * month and day carry neither annotation, so a default Gson maps them by the names "month" and
     * "day", and an expose-only Gson never reads or writes them.
     */
    var month : String? =""
    var day : String? =""

    @SerializedName("Task_Name")
    var taskName: String? = ""

    @SerializedName("ManagerName")
    var managerName: String? = ""

    @SerializedName("Profile_Photo")
    var profilePhoto: String? = ""

    /**
     * Like month and day, designationCd and execDesgName are set only through constructors or
     * direct assignment unless a default Gson finds keys with these exact names.
     */
    var designationCd: Int? = 0
    var execDesgName : String? = ""

    @SerializedName("MobileNo")
    var mobileNo: String? = ""
    /**
     * mobileNo1 is separate from mobileNo and has no JSON mapping of its own; only the
     * ten-argument summary constructor fills it, while every other constructor that takes a phone
     * number writes mobileNo.
     */
    var mobileNo1: String? = ""

    @SerializedName("EmployeeName")
    var employeeName: String? = ""

    @SerializedName("DepartmentName")
    var departmentName: String? = ""

    @SerializedName("ClientCategory")
    var clientCategory: String? = ""

    @SerializedName("ClientName")
    var clientName: String? = ""

    /**
     * The Kotlin name differs from the JSON key, so a "ShortCode" value lands in clientShortCode.
     */
    @SerializedName("ShortCode")
    var clientShortCode: String? = ""

    var party: String? = ""
    var electionName: String? = ""

    /**
     * The JSON key "Days" fills daysCnt, kept as text.
     */
    @SerializedName("Days")
    var daysCnt: String? = ""

    /**
     * Hours and minutes totals travel as two separate strings; nothing here combines or normalises
     * them, so a minutes value of "75" stays "75" instead of becoming one more hour.
     */
    @SerializedName("SumHours")
    var sumHours: String? = ""

    @SerializedName("SumMinutes")
    var sumMinutes: String? = ""

    @SerializedName("EmpCount")
    var empCount: Int? = 0

    /**
     * count ("Count", String) and empCount ("EmpCount", Int?) are different keys and types; only
     * count is exposed.
     */
    @Expose
    @SerializedName("Count")
    var count: String? = ""

    /**
     * id is non-null with default 0 and has no annotations, so an expose-only Gson never writes
     * it; constructors that take no id leave it at 0.
     */
    var id: Int = 0

    /**
     * Unlike the other codes this is a non-null Int, which is why every constructor takes it as
     * Int rather than Int?.
     */
    @Expose
    @SerializedName("Project_Assign_Cd")
    var projectAssignCd: Int = 0

    /**
     * Gson can use this no-argument constructor, and because it runs the property initializers,
     * absent JSON keys keep their "" or 0 defaults.
     */
    constructor() {

    }

    /**
     * The employeeCd argument is stored in resourceCd; every constructor taking an employeeCd does
     * the same, so no separate employee field exists.
     */
    constructor(employeeCd: Int?, departmentName: String?, employeeName: String?, mobileNo: String?) {
        this.resourceCd = employeeCd
        this.departmentName = departmentName
        this.employeeName = employeeName
        this.mobileNo = mobileNo
    }

    constructor(assignDate: String) {
        this.assignDate = assignDate
    }

    /**
     * Sets just resourceCd and month, leaving every other field at its default.
     */
    constructor(resourceCd: Int?, month: String?){
        this.resourceCd = resourceCd
        this.month = month
    }

    /**
     * Builds a per-employee summary row; the phone number goes into mobileNo1, not mobileNo, and
     * id stays 0.
     */
    constructor(resourceCd: Int?, employeeName: String?, mobileNo1: String?, designationCd: Int?, execDesgName: String?, departmentName: String?, profilePhoto: String?, daysCnt: String?, sumHours: String?, sumMinutes: String?) {
        this.resourceCd = resourceCd
        this.employeeName = employeeName
        this.mobileNo1 = mobileNo1
        this.designationCd = designationCd
        this.execDesgName = execDesgName
        this.departmentName = departmentName
        this.profilePhoto = profilePhoto
        this.daysCnt = daysCnt
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes
    }

    /**
     * Date-level summary for one employee; the next constructor is the same row without the
     * employee fields.
     */
    constructor(id: Int, assignDate: String?, departmentCd: Int?, resourceCd: Int?, employeeName: String?, sumHours: String?, sumMinutes: String?) {
        this.id = id
        this.assignDate = assignDate
        this.departmentCd = departmentCd
        this.resourceCd = resourceCd
        this.employeeName = employeeName
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes
    }

    constructor(id: Int, assignDate: String?, departmentCd: Int?, sumHours: String?, sumMinutes: String?) {
        this.id = id
        this.assignDate = assignDate
        this.departmentCd = departmentCd
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes
    }

    /**
     * This and the six-argument constructors taking an assignDate, a projectAssignCd, or a
     * departmentCd first share one arity, so Kotlin picks among them by static argument types; a
     * call passing null literals in the second and third positions matches both this one and the
     * assignDate one and will not compile without named or typed arguments.
     */
    constructor(id: Int, clientCd: Int?, clientName: String?, empCount: Int, sumHours: String?, sumMinutes: String?) {
        this.id = id
        this.clientCd = clientCd
        this.clientName = clientName
        this.empCount = empCount
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes
    }

    /**
     * Differs from the next constructor by taking projectName and projectCd instead of
     * employeeName, which also gives it eight parameters against seven.
     */
    constructor(id: Int, clientCd: Int?, assignDate: String?, employeeCd: Int?, projectName: String?, projectCd: Int?, sumHours: String?, sumMinutes: String?) {
        this.id = id
        this.clientCd = clientCd
        this.assignDate = assignDate
        this.resourceCd = employeeCd
        this.projectName = projectName
        this.projectCd = projectCd
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes


    }

    constructor(id: Int, clientCd: Int?, assignDate: String?, employeeCd: Int?, employeeName: String?, sumHours: String?, sumMinutes: String?) {
        this.id = id
        this.clientCd = clientCd
        this.assignDate = assignDate
        this.resourceCd = employeeCd
        this.employeeName = employeeName
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes

    }

    /**
     * The description argument is stored in remark, so building with description "Site visit" and
     * then reading remark returns "Site visit"; the same value read from JSON arrives under
     * "Remark".
     */
    constructor(id: Int, hours: String?, assignDate: String?, employeeCd: Int?, projectName: String?, description: String?, taskName: String?, managerName: String?, projectCd: Int?, officeTaskCd: Int?, managerCd: Int?, projectAssignCd: Int, clientCd: Int?, dailyWatch: String?, perDayExpense: String?) {
        this.id = id
        this.hours = hours
        this.assignDate = assignDate
        this.resourceCd = employeeCd
        this.projectName = projectName
        this.remark = description
        this.taskName = taskName
        this.managerName = managerName
        this.projectCd = projectCd
        this.officeTaskCd = officeTaskCd
        this.managerCd = managerCd
        this.projectAssignCd = projectAssignCd
        this.clientCd = clientCd
        this.dailyWatch = dailyWatch
        this.perDayExpense = perDayExpense
    }

    /**
     * Same fields as the previous constructor plus the client name, short code, and category, with
     * the argument already named remark.
     */
    constructor(id: Int, hours: String?, assignDate: String?, resourceCd: Int?, projectName: String?, remark: String?, taskName: String?, managerName: String?, projectCd: Int?, officeTaskCd: Int?, managerCd: Int?, projectAssignCd: Int,clientCd: Int?,clientName: String?, clientShortCode: String?, clientCategory: String?, dailyWatch: String?, perDayExpense: String?) {
        this.id = id
        this.hours = hours
        this.assignDate = assignDate
        this.resourceCd = resourceCd
        this.projectName = projectName
        this.remark = remark
        this.taskName = taskName
        this.managerName = managerName
        this.projectCd = projectCd
        this.officeTaskCd = officeTaskCd
        this.managerCd = managerCd
        this.projectAssignCd = projectAssignCd
        this.clientCd = clientCd
        this.clientName = clientName
        this.clientShortCode = clientShortCode
        this.clientCategory = clientCategory
        this.dailyWatch = dailyWatch
        this.perDayExpense = perDayExpense
    }


    /**
     * Mirrors the previous constructor but stores sumHours and sumMinutes in place of hours, so
     * hours stays "" on rows built here.
     */
    constructor(id: Int, sumHours: String?, sumMinutes: String?, assignDate: String?, resourceCd: Int?, projectName: String?, remark: String?, taskName: String?, managerName: String?, projectCd: Int?, officeTaskCd: Int?, managerCd: Int?, projectAssignCd: Int, clientCd: Int?,clientName: String?, clientShortCode: String?, clientCategory: String?, dailyWatch: String?, perDayExpense: String?) {
        this.id = id
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes
        this.assignDate = assignDate
        this.resourceCd = resourceCd
        this.projectName = projectName
        this.remark = remark
        this.taskName = taskName
        this.managerName = managerName
        this.projectCd = projectCd
        this.officeTaskCd = officeTaskCd
        this.managerCd = managerCd
        this.projectAssignCd = projectAssignCd
        this.clientCd = clientCd
        this.clientName = clientName
        this.clientShortCode = clientShortCode
        this.clientCategory = clientCategory
        this.dailyWatch = dailyWatch
        this.perDayExpense = perDayExpense
}


    constructor(id: Int, assignDate: String?, clientCd: Int?, empCount: Int, sumHours: String?, sumMinutes: String?) {
        this.id = id
        this.assignDate = assignDate
        this.clientCd = clientCd
        this.empCount = empCount
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes
    }

    /**
     * Takes no id, so id stays 0; the phone number goes into mobileNo and the election details
     * into party and electionName.
     */
    constructor(sumHours: String?, sumMinutes: String?, employeeCd: Int?, clientCd: Int?, clientName: String?, clientShortCode: String?, clientCategory: String?, electionName: String?, mobileNo: String?, party: String?, daysCnt: String?) {
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes
        this.resourceCd = employeeCd
        this.clientCd = clientCd
        this.clientName = clientName
        this.clientShortCode = clientShortCode
        this.clientCategory = clientCategory
        this.electionName = electionName
        this.mobileNo = mobileNo
        this.party = party
        this.daysCnt = daysCnt
    }


    /**
     * Positional order here differs from the similar constructors above: projectAssignCd comes
     * second and managerCd precedes managerName, so positional callers must follow this exact
     * order.
     */
    constructor(id: Int, projectAssignCd: Int, sumHours: String?, sumMinutes: String?, assignDate: String?, employeeCd: Int?, projectCd: Int?, projectName: String?, clientCd: Int?, clientName: String?, clientCategory: String?, remark: String?, taskName: String?, managerCd: Int?, managerName: String?) {
        this.id = id
        this.projectAssignCd = projectAssignCd
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes
        this.assignDate = assignDate
        this.resourceCd = employeeCd
        this.projectCd = projectCd
        this.projectName = projectName
        this.clientCd = clientCd
        this.clientName = clientName
        this.clientCategory = clientCategory
        this.remark = remark
        this.taskName = taskName
        this.managerCd = managerCd
        this.managerName = managerName
    }

    /**
     * Minimal totals row keyed by id, projectAssignCd, date, and employee; all names stay "".
     */
    constructor(id: Int, projectAssignCd: Int, sumHours: String?, sumMinutes: String?, assignDate: String? ,employeeCd: Int?) {
        this.id = id
        this.projectAssignCd = projectAssignCd
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes
        this.assignDate = assignDate
        this.resourceCd = employeeCd
    }

    /**
     * Unlike the ten-argument summary constructor, this one writes the phone number into mobileNo.
     */
    constructor(id: Int, projectAssignCd: Int, assignDate: String?, employeeCd:Int?, profilePhoto: String?, designationCd: Int?,  execDesgName: String?,  mobileNo: String?, employeeName: String?,departmentName: String?, sumHours: String?, sumMinutes: String?){
        this.id = id
        this.projectAssignCd = projectAssignCd
        this.assignDate = assignDate
        this.resourceCd = employeeCd
        this.profilePhoto = profilePhoto
        this.designationCd = designationCd
        this.execDesgName = execDesgName
        this.mobileNo = mobileNo
        this.employeeName = employeeName
        this.departmentName = departmentName
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes
    }

    constructor(projectAssignCd: Int, hours: String?, assignDate: String?, dailyWatch: String?, updatedByUser: String?, updatedStatus: String?, updatedDate: String?, projectCd: Int?, projectName: String?, resourceCd: Int?, resourceName: String?, departmentCd: Int?, perDayExpense: String?, remark: String?, officeTaskCd: Int?, clientCd: Int?, managerCd: Int?, longitude: String?, latitude: String?) {
        this.projectAssignCd = projectAssignCd
        this.hours = hours
        this.assignDate = assignDate
        this.dailyWatch = dailyWatch
        this.updatedByUser = updatedByUser
        this.updatedStatus = updatedStatus
        this.updatedDate = updatedDate
        this.projectCd = projectCd
        this.projectName = projectName
        this.resourceCd = resourceCd
        this.resourceName = resourceName
        this.departmentCd = departmentCd
        this.perDayExpense = perDayExpense
        this.remark = remark
        this.officeTaskCd = officeTaskCd
        this.clientCd = clientCd
        this.managerCd = managerCd
        this.longitude = longitude
        this.latitude = latitude
    }

    /**
     * Same as the previous constructor plus id, which an expose-only Gson will still not write.
     */
    constructor(id: Int, projectAssignCd: Int, hours: String?, assignDate: String?, dailyWatch: String?, updatedByUser: String?, updatedStatus: String?, updatedDate: String?, projectCd: Int?, projectName: String?, resourceCd: Int?, resourceName: String?, departmentCd: Int?, perDayExpense: String?, remark: String?, officeTaskCd: Int?, clientCd: Int?, managerCd: Int?, longitude: String?, latitude: String?) {
        this.id = id
        this.projectAssignCd = projectAssignCd
        this.hours = hours
        this.assignDate = assignDate
        this.dailyWatch = dailyWatch
        this.updatedByUser = updatedByUser
        this.updatedStatus = updatedStatus
        this.updatedDate = updatedDate
        this.projectCd = projectCd
        this.projectName = projectName
        this.resourceCd = resourceCd
        this.resourceName = resourceName
        this.departmentCd = departmentCd
        this.perDayExpense = perDayExpense
        this.remark = remark
        this.officeTaskCd = officeTaskCd
        this.clientCd = clientCd
        this.managerCd = managerCd
        this.longitude = longitude
        this.latitude = latitude
    }

    /**
     * Takes the first fifteen arguments of the previous constructor, so officeTaskCd, clientCd,
     * and managerCd stay 0 and longitude and latitude stay "".
     */
    constructor(id: Int, projectAssignCd: Int, hours: String?, assignDate: String?, dailyWatch: String?, updatedByUser: String?, updatedStatus: String?, updatedDate: String?, projectCd: Int?, projectName: String?, resourceCd: Int?, resourceName: String?, departmentCd: Int?, perDayExpense: String?, remark: String?) {
        this.id = id
        this.projectAssignCd = projectAssignCd
        this.hours = hours
        this.assignDate = assignDate
        this.dailyWatch = dailyWatch
        this.updatedByUser = updatedByUser
        this.updatedStatus = updatedStatus
        this.updatedDate = updatedDate
        this.projectCd = projectCd
        this.projectName = projectName
        this.resourceCd = resourceCd
        this.resourceName = resourceName
        this.departmentCd = departmentCd
        this.perDayExpense = perDayExpense
        this.remark = remark
    }


    /**
     * The parameter order is departmentCd, resourceCd, departmentName, so positional callers must
     * pass resourceCd second even though it is assigned after departmentName; the trailing comma
     * after sumMinutes is legal Kotlin.
     */
    constructor(departmentCd: Int?, resourceCd: Int?, departmentName: String?, daysCnt: String?, sumHours: String?, sumMinutes: String?,) {
        this.departmentCd = departmentCd
        this.departmentName = departmentName
        this.resourceCd = resourceCd
        this.daysCnt = daysCnt
        this.sumHours = sumHours
        this.sumMinutes = sumMinutes
    }
}

/*
 * Writes the server's confirmed project assignment back to the local database after an upload,
 * keyed by the local row id passed in. Only a reply with error false proceeds. Any exception,
 * including one from a missing body, is printed and the reply is dropped.
 */
package net.calrirel.timesheet.dao

import android.content.Context
import android.util.Log
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProjectAssignCallback(private val id: Int, private val uploader: ServerUploadDao.UploadProjectAssigningScreenToServerDb): Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try {
            val error = response.body()!!.error!!

            // checking the response
            if (!error) {
                try {
                    Log.d("Task Entry S--", "" + response.body()!!.message)
                    val c = response.body()!!.taskEntry
                    // A null taskEntry makes c!! throw, so the inner catch skips the write. The
                    // literal "N" fills the slot between updatedByUser and updatedDate.
                    val taskPlan = ProjectAssigningScreen(
                        id,
                        c!!.projectAssignCd,
                        c.hours,
                        c.assignDate,
                        c.dailyWatch,
                        c.updatedByUser,
                        "N",
                        c.updatedDate,
                        c.projectCd, c.projectName, c.resourceCd,
                        c.resourceName,
                        c.departmentCd,
                        c.perDayExpense, c.remark, c.officeTaskCd, c.clientCd, c.managerCd, c.longitude, c.latitude
                    )

                    val localDb = MasterLocalDao((uploader.activityReference.get() as Context?)!!)
                        localDb.addProject_AssignToLocalDb(taskPlan)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onFailure(call: Call<Result>, t: Throwable) {
        // localizedMessage may be null, and null + "" logs the text "null".
        Log.e("Task Entry Error--", t.localizedMessage + "")
    }
}

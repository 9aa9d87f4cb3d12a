package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.ProjectAssigningScreen

class MasterLocalDao(private val scope: CoroutineScope) {
    private lateinit var context: Context

    // Background tasks that load project assignment lists from the local database.
    companion object {
        /**
         * Loads the task entries for one assign date, employee, client and project. Each row
         * becomes a ProjectAssigningScreen that includes client name, short code and category.
         */
        class TaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd
        (
            private val assignDate: String,
            private val employeeCd: Int,
            private val clientCd: Int,
            private val projectCd: Int,
            context: Context?, private val scope: CoroutineScope
        ) : AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {

            // Only a weak reference to the context is kept, so a task that is still pending does
            // not keep it alive. A null context throws NullPointerException here, when the task is
            // built, not later on the worker thread.
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                // The context must still be reachable when the worker thread starts. If it has
                // been collected, get() returns null and the task fails. The scope is passed so
                // the database getter can use it.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                val cursor =
                    db.timeSheetDao().getTaskEntryByDateAndEmployeeCdAndClientCdAndProjectCdList(
                        assignDate,
                        employeeCd, clientCd, projectCd
                    )
                val list: ArrayList<ProjectAssigningScreen> = ArrayList<ProjectAssigningScreen>()
                // An empty result skips the loop and returns an empty list, never null.
                if (cursor.count > 0) {
                    // The cursor starts before the first row, so the first moveToNext() lands on
                    // row one. Rows are added in the order the query returns them.
                    while (cursor.moveToNext()) {
                        // Columns are looked up by name, so these strings must match the column
                        // names or aliases the query produces.
                        val id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val hours = cursor.getString(cursor.getColumnIndex("Hours"))
                        // This row value shadows the assignDate constructor parameter. From here
                        // on the name refers to the date stored in the row, not the filter.
                        val assignDate =
                            cursor.getString(cursor.getColumnIndex("AssignDate"))
                        val resourceCd =
                            cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val projectName =
                            cursor.getString(cursor.getColumnIndex("ProjectName"))
                        val remark = cursor.getString(cursor.getColumnIndex("Remark"))
                        val taskName =
                            cursor.getString(cursor.getColumnIndex("Task_Name"))
                        val managerName =
                            cursor.getString(cursor.getColumnIndex("ManagerName"))
                        // This shadows the projectCd filter parameter and holds the row's own
                        // project code.
                        val projectCd =
                            cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        val officeTaskCd =
                            cursor.getInt(cursor.getColumnIndex("OfficeTask_Cd"))
                        val managerCd =
                            cursor.getInt(cursor.getColumnIndex("Manager_Cd"))
                        val projectAssignCd =
                            cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd"))
                        // This shadows the clientCd filter parameter and holds the row's own
                        // client code.
                        val clientCd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val clientName =
                            cursor.getString(cursor.getColumnIndex("ClientName"))
                        val shortCode =
                            cursor.getString(cursor.getColumnIndex("ShortCode"))
                        val clientCategory =
                            cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        val dailyWatch =
                            cursor.getString(cursor.getColumnIndex("DailyWatch"))
                        val perDayExpense =
                            cursor.getString(cursor.getColumnIndex("PerDayExpense"))

                        // Arguments are passed by position, so their order must match the
                        // ProjectAssigningScreen parameter order exactly.
                        val projectAssigningScreen = ProjectAssigningScreen(
                            id,
                            hours,
                            assignDate,
                            resourceCd,
                            projectName,
                            remark,
                            taskName,
                            managerName,
                            projectCd,
                            officeTaskCd,
                            managerCd,
                            projectAssignCd,
                            clientCd,
                            clientName, shortCode, clientCategory, dailyWatch, perDayExpense
                        )

                        list.add(projectAssigningScreen)
                    }
                }
                return list
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            // No work is done on the main thread. The list is produced only as the doInBackground
            // result.
            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

        /**
         * Same row mapping as the project-level task above, but filtered only by date, employee
         * and client.
         */
        class TaskEntryListByDateAndEmployeeCdAndClientCd
            (
            private val assignDate: String,
            private val employeeCd: Int,
            private val clientCd: Int,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            // A null context throws when the task is built. Only a weak reference is kept.
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                // The task fails if the context has been collected before doInBackground runs.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                val cursor =
                    db.timeSheetDao().getTaskEntryByDateAndEmployeeCdAndClientCdList(
                        assignDate,
                        employeeCd, clientCd
                    )
                val list: ArrayList<ProjectAssigningScreen> = ArrayList<ProjectAssigningScreen>()
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val hours = cursor.getString(cursor.getColumnIndex("Hours"))
                        val assignDate =
                            cursor.getString(cursor.getColumnIndex("AssignDate"))
                        val resourceCd =
                            cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val projectName =
                            cursor.getString(cursor.getColumnIndex("ProjectName"))
                        val remark = cursor.getString(cursor.getColumnIndex("Remark"))
                        val taskName =
                            cursor.getString(cursor.getColumnIndex("Task_Name"))
                        val managerName =
                            cursor.getString(cursor.getColumnIndex("ManagerName"))
                        val projectCd =
                            cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        val officeTaskCd =
                            cursor.getInt(cursor.getColumnIndex("OfficeTask_Cd"))
                        val managerCd =
                            cursor.getInt(cursor.getColumnIndex("Manager_Cd"))
                        val projectAssignCd =
                            cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd"))
                        // This shadows the clientCd filter parameter with the row's client code.
                        val clientCd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val clientName =
                            cursor.getString(cursor.getColumnIndex("ClientName"))
                        val shortCode =
                            cursor.getString(cursor.getColumnIndex("ShortCode"))
                        val clientCategory =
                            cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        val dailyWatch =
                            cursor.getString(cursor.getColumnIndex("DailyWatch"))
                        val perDayExpense =
                            cursor.getString(cursor.getColumnIndex("PerDayExpense"))

                        val projectAssigningScreen = ProjectAssigningScreen(
                            id,
                            hours,
                            assignDate,
                            resourceCd,
                            projectName,
                            remark,
                            taskName,
                            managerName,
                            projectCd,
                            officeTaskCd,
                            managerCd,
                            projectAssignCd,
                            clientCd,
                            clientName, shortCode, clientCategory, dailyWatch, perDayExpense
                        )

                        list.add(projectAssigningScreen)
                    }
                }
                return list
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

        /**
         * Filtered by date and employee only. ClientName, ShortCode and ClientCategory are not
         * read, so the result carries none of those fields.
         */
        class TaskEntryListByDateAndEmployeeCdList(
            private val assignDate: String,
            private val employeeCd: Int,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            /**
             * A null context throws when the task is built. Only a weak reference is kept.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                // The task fails if the context has been collected before doInBackground runs.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                val cursor =
                    db.timeSheetDao()
                        .getTaskEntryListByDateAndEmployeeCdList(assignDate, employeeCd)
                val list: ArrayList<ProjectAssigningScreen> = ArrayList<ProjectAssigningScreen>()
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val hours = cursor.getString(cursor.getColumnIndex("Hours"))
                        val assignDate =
                            cursor.getString(cursor.getColumnIndex("AssignDate"))
                        val resourceCd =
                            cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val projectName =
                            cursor.getString(cursor.getColumnIndex("ProjectName"))
                        val remark = cursor.getString(cursor.getColumnIndex("Remark"))
                        val taskName =
                            cursor.getString(cursor.getColumnIndex("Task_Name"))
                        val managerName =
                            cursor.getString(cursor.getColumnIndex("ManagerName"))
                        val projectCd =
                            cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        val officeTaskCd =
                            cursor.getInt(cursor.getColumnIndex("OfficeTask_Cd"))
                        val managerCd =
                            cursor.getInt(cursor.getColumnIndex("Manager_Cd"))
                        val projectAssignCd =
                            cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd"))
                        val clientCd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val dailyWatch =
                            cursor.getString(cursor.getColumnIndex("DailyWatch"))
                        val perDayExpense =
                            cursor.getString(cursor.getColumnIndex("PerDayExpense"))

                        // This call passes 15 arguments and leaves out the client name, short code
                        // and category used by the other two tasks.
                        val projectAssigningScreen = ProjectAssigningScreen(
                            id,
                            hours,
                            assignDate,
                            resourceCd,
                            projectName,
                            remark,
                            taskName,
                            managerName,
                            projectCd,
                            officeTaskCd,
                            managerCd,
                            projectAssignCd,
                            clientCd, dailyWatch, perDayExpense
                        )
                        list.add(projectAssigningScreen)
                    }
                }
                return list
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }
    }
}

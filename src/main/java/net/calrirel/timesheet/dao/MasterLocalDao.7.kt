package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.ProjectAssigningScreen

/**
 * This class has no instance methods. All work is done by the nested AsyncTask classes, each of
 * which takes its own scope and context.
 */
class MasterLocalDao(private val scope: CoroutineScope) {

    private lateinit var context: android.content.Context

    companion object {

        /**
         * Runs getTaskEntryByDateAndEmployeeCdAndGroupByClientCdList on the AsyncTask background
         * thread. It maps every returned row, in cursor order, to a ProjectAssigningScreen.
         */
        class TaskEntryListByDateAndEmployeeCdAndGroupByClientCd(
            private val assignDate: String, private val employeeCd: Int,
            context: android.content.Context?, private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {

            /**
             * Throws at construction if context is null. The WeakReference keeps a running task
             * from holding the context alive, so the context may be gone by the time
             * doInBackground runs.
             */
            private val activityReference: WeakReference<android.content.Context> =
                WeakReference<android.content.Context>(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                var returnSelectedList = ArrayList<ProjectAssigningScreen>()
                val masterList: MutableList<ProjectAssigningScreen> = ArrayList()
                // This is null if the context was collected after construction, and the !! on the
                // next line then throws on the background thread instead of returning an empty
                // list.
                val context = activityReference.get()
                // The scope is only passed on to getDatabase. A null database fails here with an
                // exception rather than producing an empty result.
                val timeSheetDatabase = TimeSheetRoomDB.getDatabase(context!!,scope)
                val cursor  = timeSheetDatabase!!.timeSheetDao().getTaskEntryByDateAndEmployeeCdAndGroupByClientCdList(assignDate, employeeCd)
                // With zero rows the loop is skipped and an empty list is returned, never null.
                if (cursor.count > 0) {
                    while (cursor.moveToNext()){
                        val clientName = cursor.getString(cursor.getColumnIndex("ClientName"))
                        // The arguments are positional, so their order must follow the
                        // ProjectAssigningScreen constructor. ClientName is read first but passed
                        // fifteenth. Each column name must match a column the DAO query returns,
                        // because getColumnIndex returns -1 for a name it cannot find.
                        val pAssigning = ProjectAssigningScreen(
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getString(cursor.getColumnIndex("SumHours")),
                            cursor.getString(cursor.getColumnIndex("SumMinutes")),
                            cursor.getString(cursor.getColumnIndex("AssignDate")),
                            cursor.getInt(cursor.getColumnIndex("Resource_Cd")),
                            cursor.getString(cursor.getColumnIndex("ProjectName")),
                            cursor.getString(cursor.getColumnIndex("Remark")),
                            cursor.getString(cursor.getColumnIndex("Task_Name")),
                            cursor.getString(cursor.getColumnIndex("ManagerName")),
                            cursor.getInt(cursor.getColumnIndex("Project_Cd")),
                            cursor.getInt(cursor.getColumnIndex("OfficeTask_Cd")),
                            cursor.getInt(cursor.getColumnIndex("Manager_Cd")),
                            cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd")),
                            cursor.getInt(cursor.getColumnIndex("Client_Cd")),
                            clientName,
                            cursor.getString(cursor.getColumnIndex("ShortCode")),
                            cursor.getString(cursor.getColumnIndex("ClientCategory")),
                            cursor.getString(cursor.getColumnIndex("DailyWatch"))
                            ,cursor.getString(cursor.getColumnIndex("PerDayExpense"))
                        )
                        masterList.add(pAssigning)
                    }
                }
                // The cast always succeeds because masterList is created as an ArrayList. The
                // empty list assigned at declaration is discarded.
                returnSelectedList = masterList as ArrayList<ProjectAssigningScreen>
                return returnSelectedList
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

        /**
         * Same mapping as the client-grouped task, but the query is also filtered by clientCd. The
         * column list must stay identical in both tasks, since the same constructor is used.
         */
        class TaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(
            private val assignDate: String, private val employeeCd: Int,
            private val clientCd: Int,
            context: android.content.Context?, private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {

            private val activityReference: WeakReference<android.content.Context> =
                WeakReference<android.content.Context>(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                var returnSelectedList = ArrayList<ProjectAssigningScreen>()
                val masterList: MutableList<ProjectAssigningScreen> = ArrayList()
                val context = activityReference.get()
                val timeSheetDatabase = TimeSheetRoomDB.getDatabase(context!!,scope)
                val cursor  =
                    timeSheetDatabase!!.timeSheetDao().getTaskEntryByDateAndEmployeeCdAndClientCdAndGroupByProjectCdList(assignDate, employeeCd, clientCd)
                if (cursor.count > 0) {
                    while (cursor.moveToNext()){
                        val clientName = cursor.getString(cursor.getColumnIndex("ClientName"))
                        val pAssigning = ProjectAssigningScreen(
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getString(cursor.getColumnIndex("SumHours")),
                            cursor.getString(cursor.getColumnIndex("SumMinutes")),
                            cursor.getString(cursor.getColumnIndex("AssignDate")),
                            cursor.getInt(cursor.getColumnIndex("Resource_Cd")),
                            cursor.getString(cursor.getColumnIndex("ProjectName")),
                            cursor.getString(cursor.getColumnIndex("Remark")),
                            cursor.getString(cursor.getColumnIndex("Task_Name")),
                            cursor.getString(cursor.getColumnIndex("ManagerName")),
                            cursor.getInt(cursor.getColumnIndex("Project_Cd")),
                            cursor.getInt(cursor.getColumnIndex("OfficeTask_Cd")),
                            cursor.getInt(cursor.getColumnIndex("Manager_Cd")),
                            cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd")),
                            cursor.getInt(cursor.getColumnIndex("Client_Cd")),
                            clientName,
                            cursor.getString(cursor.getColumnIndex("ShortCode")),
                            cursor.getString(cursor.getColumnIndex("ClientCategory")),
                            cursor.getString(cursor.getColumnIndex("DailyWatch"))
                            ,cursor.getString(cursor.getColumnIndex("PerDayExpense"))
                        )
                        masterList.add(pAssigning)
                    }
                }
                returnSelectedList = masterList as ArrayList<ProjectAssigningScreen>
                return returnSelectedList
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

        /**
         * Reads the total-hours query for one date and employee and yields a single item built
         * from the last row.
         */
        class TaskEntryTotalHoursByDateAndEmployeeCd(
            private val assignDate: String, private val employeeCd: Int,
            context: android.content.Context?, private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, ProjectAssigningScreen>() {

            private val activityReference: WeakReference<android.content.Context> =
                WeakReference<android.content.Context>(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Returns null when the cursor has no rows, so callers must handle a missing total.
             */
            override fun doInBackground(vararg params: Void?): ProjectAssigningScreen? {
                var returnSelectedItem : ProjectAssigningScreen? = null
                val context = activityReference.get()
                val timeSheetDatabase = TimeSheetRoomDB.getDatabase(context!!,scope)
                val cursor  = timeSheetDatabase!!.timeSheetDao().getTaskEntryTotalHoursByDateAndEmployeeCd(assignDate, employeeCd)
                if (cursor.count > 0) {
                    // The last row of the cursor is the one returned
                    while (cursor.moveToNext()){
                        // This six-argument constructor takes Project_Assign_Cd second, unlike the
                        // list tasks, where it comes much later.
                        returnSelectedItem = ProjectAssigningScreen(
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd")),
                            cursor.getString(cursor.getColumnIndex("SumHours")),
                            cursor.getString(cursor.getColumnIndex("SumMinutes")),
                            cursor.getString(cursor.getColumnIndex("AssignDate")),
                            cursor.getInt(cursor.getColumnIndex("Resource_Cd")))
                    }
                }
                return returnSelectedItem
            }

            override fun onPostExecute(result: ProjectAssigningScreen?) {
                super.onPostExecute(result)
            }
        }
    }
}

package net.calrirel.timesheet.dao

import android.content.Context
import android.database.Cursor
import android.os.AsyncTask
import android.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.ProjectAssigningScreen

// The companion's nested AsyncTask readers run time sheet summary and report queries
// against the local database in the background and turn the resulting cursor rows into lists.
class MasterLocalDao(private var context: Context, private val scope: CoroutineScope) {

//********************************Timesheet********************************************************************************

    companion object {


        /**
         * Reads per-department totals of task time between two dates. A null deptCd or date is
         * passed to the query as is.
         */
        class TaskEntrySumamryByEmployeeCdAndGroupByDepartmentCd(strFromDate: String?, strToDate: String?, deptCd: Int?, context: Context?, scope: CoroutineScope): AsyncTask<Void, Void, List<ProjectAssigningScreen>>(){

            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val strFromDate: String?
            private val strToDate: String?

            private val deptCd: Int?


            init {
                // Only a weak reference is kept, so this task does not hold the Context alive. A
                // null context throws NullPointerException here, when the task is built.
                activityReference = WeakReference(context!!)
                this.scope = scope
                this.strFromDate = strFromDate
                this.strToDate = strToDate
                this.deptCd =  deptCd

            }


            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {

                // The Context may be collected before this runs on the background thread. Then
                // get() returns null and the !! throws instead of opening the database. The scope
                // is passed through to getDatabase.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val projectTeamMemberDao = db!!.timeSheetDao()
                val cursor = projectTeamMemberDao.getTaskEntrySummaryByEmployeeCdAndGroupByDepartmentCd(strFromDate, strToDate, deptCd)
                Log.e("CursorSize",cursor.count.toString())
                var clientList = mutableListOf<ProjectAssigningScreen>()

                // A fresh cursor sits before the first row, so moveToNext visits every row. With
                // no rows the list is returned empty, never null.
                if(cursor.count>0)
                {
                    while(cursor.moveToNext())
                    {

                        // These column names must match the names the DAO query returns. Hours and
                        // minutes are read as strings and passed on unchanged.
                        val _id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val assignDate= cursor.getString(cursor.getColumnIndex("AssignDate"))
                        val deptCd= cursor.getInt(cursor.getColumnIndex("Department_Cd"))
                        val hours= cursor.getString(cursor.getColumnIndex("SumHours"))
                        val min= cursor.getString(cursor.getColumnIndex("SumMinutes"))

                        // The five-argument ProjectAssigningScreen constructor is used here: id,
                        // date, department, hours, minutes.
                        var projectAssigningScreen : ProjectAssigningScreen = ProjectAssigningScreen(_id,assignDate,deptCd,hours,min)

                        clientList.add(projectAssigningScreen)
                    }

                }
                return clientList

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Calls only the base method, so the list is not handed on from here. It exists only
             * as the return value of doInBackground.
             */
            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }


        /**
         * Reads one row per employee for a department on a single assign date, with summed hours
         * and minutes.
         */
        class TaskReportByDepartmentCdAndGroupByDate(assignDate: String?, departmentCd: Int?, context: Context?, scope: CoroutineScope): AsyncTask<Void, Void, List<ProjectAssigningScreen>>(){

            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val assignDate: String?
            private val departmentCd: Int?


            init {
                activityReference = WeakReference(context!!)
                this.scope = scope
                this.assignDate = assignDate
                this.departmentCd =  departmentCd

            }


            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val projectTeamMemberDao = db!!.timeSheetDao()
                val cursor = projectTeamMemberDao.getTaskEntryRecordsByDepartmentCdAndGroupByDate(assignDate,departmentCd)
                Log.e("CursorEntryDSize",cursor.count.toString())
                var clientList = mutableListOf<ProjectAssigningScreen>()

                if(cursor.count>0)
                {
                    while(cursor.moveToNext())
                    {
                        val _id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val assignDate= cursor.getString(cursor.getColumnIndex("AssignDate"))
                        val deptCd= cursor.getInt(cursor.getColumnIndex("Department_Cd"))
                        val resourceCd= cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val empName= cursor.getString(cursor.getColumnIndex("EmployeeName"))
                        val hours= cursor.getString(cursor.getColumnIndex("SumHours"))
                        val min= cursor.getString(cursor.getColumnIndex("SumMinutes"))

                        // This seven-argument call passes (Int, String, Int, Int, String, ...).
                        // The call in TaskReportEmpListByClientCdAndAssignDate passes (Int, Int,
                        // String, ...), so argument order decides which constructor is picked.
                        var projectAssigningScreen : ProjectAssigningScreen = ProjectAssigningScreen(_id,assignDate,deptCd,resourceCd,empName,hours,min)

                        clientList.add(projectAssigningScreen )
                    }

                }

                return clientList

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }



        /**
         * Reads per-client totals between two dates, including how many employees logged time.
         */
        class TaskReportSummaryByClientCdList(fromDate: String?, toDate: String?, context: Context?, scope: CoroutineScope): AsyncTask<Void, Void, List<ProjectAssigningScreen>>(){

            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val fromDate: String
            private val toDate: String


            init {
                activityReference = WeakReference(context!!)
                this.scope = scope
                // Unlike the first two readers, null dates fail here at construction with
                // NullPointerException rather than reaching the query.
                this.fromDate = fromDate!!
                this.toDate =  toDate!!

            }


            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val projectTeamMemberDao = db!!.timeSheetDao()
                val cursor = projectTeamMemberDao.getTaskReportSummaryByClientCdList(fromDate,toDate)
                Log.e("CursorEntryDSize",cursor.count.toString())
                var empCount: Int

                var clientList = mutableListOf<ProjectAssigningScreen>()

                if(cursor.count>0)
                {
                    while(cursor.moveToNext())
                    {
                        val _id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val clientCd= cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val clientName= cursor.getString(cursor.getColumnIndex("ClientName"))
                        // empCount is declared outside the loop but assigned on every row before
                        // use.
                        empCount= cursor.getInt(cursor.getColumnIndex("EmpCount"))
                        val hours= cursor.getString(cursor.getColumnIndex("SumHours"))
                        val minute= cursor.getString(cursor.getColumnIndex("SumMinutes"))


                        // Six arguments with the client name as a string in third place. The
                        // date-list reader below puts a string second instead.
                        var projectAssigningScreen : ProjectAssigningScreen = ProjectAssigningScreen(_id,clientCd,clientName, empCount, hours, minute)

                        clientList.add(projectAssigningScreen )

                    }

                }

                return clientList

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }


        /**
         * Reads per-date totals for one client between two dates.
         */
        class TaskReportSummaryDateListByClientCdAndFromToDate(clientCd: Int, fromDate: String?, toDate: String?, context: Context?, scope: CoroutineScope): AsyncTask<Void, Void, List<ProjectAssigningScreen>>(){

            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val fromDate: String
            private val toDate: String
            private val clientCd: Int


            init {
                activityReference = WeakReference(context!!)
                this.scope = scope
                this.fromDate = fromDate!!
                this.toDate =  toDate!!
                this.clientCd =  clientCd

            }


            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val projectTeamMemberDao = db!!.timeSheetDao()
                val cursor = projectTeamMemberDao.getTaskReportSummaryDateListByClientCdAndFromToDate(clientCd, fromDate,toDate)
                Log.e("CursorEntryDSize",cursor.count.toString())
                var empCount: Int

                var clientList = mutableListOf<ProjectAssigningScreen>()

                if(cursor.count>0)
                {
                    while(cursor.moveToNext())
                    {
                        val _id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val clientCd= cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val date= cursor.getString(cursor.getColumnIndex("AssignDate"))
                        empCount= cursor.getInt(cursor.getColumnIndex("EmpCount"))
                        val hours= cursor.getString(cursor.getColumnIndex("SumHours"))
                        val minute= cursor.getString(cursor.getColumnIndex("SumMinutes"))


                        var projectAssigningScreen : ProjectAssigningScreen = ProjectAssigningScreen(_id,date, clientCd, empCount, hours, minute)

                        clientList.add(projectAssigningScreen )

                    }

                }

                return clientList

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }


        /**
         * assignDate is non-nullable here, so the caller must supply it. The fromDate and toDate
         * of the client readers are checked only at runtime.
         */
        class TaskReportEmpListByClientCdAndAssignDate(clientCd: Int, assignDate: String, context: Context?, scope: CoroutineScope): AsyncTask<Void, Void, List<ProjectAssigningScreen>>(){

            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val assignDate: String
            private val clientCd: Int


            init {
                activityReference = WeakReference(context!!)
                this.scope = scope
                this.assignDate = assignDate
                this.clientCd =  clientCd

            }


            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val projectTeamMemberDao = db!!.timeSheetDao()
                val cursor = projectTeamMemberDao.getTaskReportEmpListByClientCdAndAssignDate(clientCd, assignDate)
                Log.e("CursorEntryDSize",cursor.count.toString())

                var clientList = mutableListOf<ProjectAssigningScreen>()


                if(cursor.count>0)
                {
                    while(cursor.moveToNext())
                    {
                        val _id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val clientCd= cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val date= cursor.getString(cursor.getColumnIndex("AssignDate"))
                        // Resource_Cd is carried into the object as the employee id.
                        val empCockpitId= cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val empName= cursor.getString(cursor.getColumnIndex("EmployeeName"))
                        val hours= cursor.getString(cursor.getColumnIndex("SumHours"))
                        val minute= cursor.getString(cursor.getColumnIndex("SumMinutes"))


                        // Client code comes before date here, the reverse of the department
                        // report. Keep the order in step with the matching constructor.
                        var projectAssigningScreen : ProjectAssigningScreen = ProjectAssigningScreen(_id, clientCd, date, empCockpitId, empName, hours, minute)

                        clientList.add(projectAssigningScreen )

                    }

                }

                return clientList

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

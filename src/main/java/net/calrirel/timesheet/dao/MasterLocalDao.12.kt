package net.calrirel.timesheet.dao

import android.content.Context
import android.database.Cursor
import android.os.AsyncTask
import android.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.ClientMaster
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.DepartmentMaster
import net.calrirel.timesheet.model.ExpenseCategoryMaster
import net.calrirel.timesheet.model.OfficeTaskMaster
import net.calrirel.timesheet.model.ProjectMaster
import net.calrirel.timesheet.model.RequirementTypeMaster
import net.calrirel.timesheet.model.TaskAssignStatusMaster

// Background tasks that each read one master list from the local time sheet
// database on a worker thread.
class MasterLocalDao {
    private lateinit var scope: CoroutineScope
    private var context: Context? = null



    companion object {
        class AllProjectNameList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<ProjectMaster>>() {
            /**
             * The context is held weakly so a task still queued or running does not keep it alive.
             * The constructor throws at once if the context passed in is null.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Runs on the AsyncTask worker thread, so the database read stays off the main thread.
             * If the context has been collected before this runs, get()!! throws. The !! after
             * getDatabase throws if no database instance is returned.
             */
            override fun doInBackground(vararg params: Void?): List<ProjectMaster> {
                val projectMasterList: List<ProjectMaster> =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!,
                        scope
                    )!!
                        .timeSheetDao()
                        .findAllProjectMaster()

                return projectMasterList
            }

            /**
             * Does nothing beyond the base class; nothing is prepared on the main thread before
             * the read.
             */
            override fun onPreExecute() {
                super.onPreExecute()

            }

            /**
             * Does nothing with the list, so a caller receives it only through the task's own
             * result, for example get().
             */
            override fun onPostExecute(projectMasterList: List<ProjectMaster>?) {
                super.onPostExecute(projectMasterList)
            }
        }

        class AllClientNameList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<ClientMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: Void?): List<ClientMaster> {
                val clientMasterList: List<ClientMaster> =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!,
                        scope
                    )!!
                        .timeSheetDao()
                        .findAllClientMaster()

                return clientMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(clientMasterList: List<ClientMaster>?) {
                super.onPostExecute(clientMasterList)
            }
        }

        class AllDepartmentNameList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<DepartmentMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: Void?): List<DepartmentMaster> {

                // This query returns a raw Cursor rather than entities, so each row is mapped by
                // column name below.
                val cursor: Cursor =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .findAllDepartmentMaster()

                // Logs the row count at error level under the tag "CursorSize" on every call.
                Log.e("CursorSize", cursor.count.toString())

                var departmentMasterList: MutableList<DepartmentMaster> = mutableListOf()
                // An empty cursor skips the loop and yields an empty list, never null.
                if (cursor.count > 0) {

                    // A fresh cursor sits before the first row, so moveToNext visits every row
                    // once, in the order the query returns them.
                    while (cursor.moveToNext()) {
                        // getColumnIndex returns -1 for a name the query does not select, so these
                        // names must match the query's column names exactly.
                        var id: Int = cursor.getInt(cursor.getColumnIndex("_id"))
                        var departmentCd: Int = cursor.getInt(cursor.getColumnIndex("Department_Cd"))
                        var departmentName: String = cursor.getString(cursor.getColumnIndex("DepartmentName"))
                        // Only the exact four-character text "null" is matched (case-sensitive)
                        // and shown as an empty name. Any other value passes through unchanged.
                        if(departmentName.contentEquals("null"))
                        {
                            departmentName = ""
                        }
                        departmentMasterList.add(
                            DepartmentMaster(
                                id,
                                departmentCd,
                                departmentName
                            )
                        )

                    }

                }

                return departmentMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(departmentMasterList: List<DepartmentMaster>?) {
                super.onPostExecute(departmentMasterList)
            }
        }

        class AllRequirementTypeList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<RequirementTypeMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Same mapping as the department list, over the Req_Type_Cd and Req_Type columns.
             */
            override fun doInBackground(vararg params: Void?): List<RequirementTypeMaster> {

                val cursor: Cursor =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .findAllRequirementTypeMaster()

                Log.e("CursorSize", cursor.count.toString())

                var requirementTypeMasterList: MutableList<RequirementTypeMaster> = mutableListOf()
                if (cursor.count > 0) {

                    while (cursor.moveToNext()) {
                        var id: Int = cursor.getInt(cursor.getColumnIndex("_id"))
                        var requirementTypeCd: Int =
                            cursor.getInt(cursor.getColumnIndex("Req_Type_Cd"))
                        var requirementType: String = cursor.getString(cursor.getColumnIndex("Req_Type"))
                        // Stored text "null" becomes an empty requirement type; "NULL" or " null"
                        // would not match.
                        if(requirementType.contentEquals("null"))
                        {
                            requirementType = ""
                        }
                        requirementTypeMasterList.add(
                            RequirementTypeMaster(
                                id,
                                requirementTypeCd,
                                requirementType
                            )
                        )

                    }

                }

                return requirementTypeMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(requirementTypeMaster: List<RequirementTypeMaster>?) {
                super.onPostExecute(requirementTypeMaster)
            }
        }

        class AllTaskAssignStatusList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<TaskAssignStatusMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Same mapping as the department list, over the Task_Assign_Status_Cd and
             * Task_Assign_Status columns.
             */
            override fun doInBackground(vararg params: Void?): List<TaskAssignStatusMaster> {

                val cursor: Cursor =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!

                        .timeSheetDao()
                        .findAllTaskAssignStatusMaster()

                Log.e("CursorSize", cursor.count.toString())

                var taskAssignStatusMasterList: MutableList<TaskAssignStatusMaster> = mutableListOf()
                if (cursor.count > 0) {

                    while (cursor.moveToNext()) {
                        var id: Int = cursor.getInt(cursor.getColumnIndex("_id"))
                        var taskAssignStatusCd: Int =
                            cursor.getInt(cursor.getColumnIndex("Task_Assign_Status_Cd"))
                        var taskAssignStatus: String =
                            cursor.getString(cursor.getColumnIndex("Task_Assign_Status"))
                        // Stored text "null" becomes an empty status label.
                        if(taskAssignStatus.contentEquals("null"))
                        {
                            taskAssignStatus = ""
                        }
                        taskAssignStatusMasterList.add(
                            TaskAssignStatusMaster(
                                id,
                                taskAssignStatusCd,
                                taskAssignStatus
                            )
                        )

                    }

                }

                return taskAssignStatusMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(taskAssignStatusMaster: List<TaskAssignStatusMaster>?) {
                super.onPostExecute(taskAssignStatusMaster)
            }
        }

        class AllOfficeTaskNameList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<OfficeTaskMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: Void?): List<OfficeTaskMaster> {

                val officeTaskMasterList: List<OfficeTaskMaster> =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .findAllOfficeTaskMaster()

                return officeTaskMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(officeTaskMasterList: List<OfficeTaskMaster>?) {
                super.onPostExecute(officeTaskMasterList)
            }
        }

        /**
         * Filters projects by all three values. clientCategory is nullable here but must be
         * non-null by the time the task runs.
         */
        class AllProjectByClientCategoryAndClientCdAndDeptCdList(
            private val clientCategory: String?,
            private val clientCd: Int,
            private val deptCd: Int,
            context: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<Void, Void, List<ProjectMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * The !! on clientCategory throws before any row is read when the task was built with
             * a null category.
             */
            override fun doInBackground(vararg params: Void?): List<ProjectMaster> {

                var cursor: Cursor =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!,
                        scope
                    )!!
                        .timeSheetDao().findAllProjectByClientCategoryAndClientCdAndDeptCd(
                            clientCategory!!,
                            clientCd,
                            deptCd
                        )


                Log.e("CursorSize", cursor.count.toString())
                var projectMasterList: MutableList<ProjectMaster> = mutableListOf()
                if (cursor.count > 0) {
                    while (cursor.moveToNext())
                    {

                        // Unlike the master lists above, no _id is read; each project is built
                        // from its code and name only. The query must therefore select Project_Cd
                        // and ProjectName.
                        var projectCd: Int = cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        var projectName: String = cursor.getString(cursor.getColumnIndex("ProjectName"))
                        // A project whose stored name is the text "null" is listed with an empty
                        // name but keeps its code.
                        if(projectName.contentEquals("null"))
                        {
                            projectName = ""
                        }
                        projectMasterList.add(ProjectMaster(projectCd,projectName))
                    }
                }
                return projectMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(projectMasterList: List<ProjectMaster>?) {
                super.onPostExecute(projectMasterList)
            }
        }

        class AllProjectByClientCategoryList(
            private val clientCategory: String?,
            context: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<Void, Void, List<ProjectMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Same row mapping as the three-value project filter, but narrowed by client category
             * alone. A null category throws before the query is issued.
             */
            override fun doInBackground(vararg params: Void?): List<ProjectMaster> {

                var cursor = TimeSheetRoomDB.getDatabase(
                    activityReference.get()!!, scope
                )!!
                    .timeSheetDao().findAllProjectByClientCategory(clientCategory!!)

                Log.e("CursorSize", cursor.count.toString())
                var projectMasterList: MutableList<ProjectMaster> = mutableListOf()
                if (cursor.count > 0) {
                    while (cursor.moveToNext())
                    {

                        var projectCd: Int = cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        var projectName: String = cursor.getString(cursor.getColumnIndex("ProjectName"))
                        if(projectName.contentEquals("null"))
                        {
                            projectName = ""
                        }
                        projectMasterList.add(ProjectMaster(projectCd,projectName))
                    }
                }
                return projectMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(projectMasterList: List<ProjectMaster>?) {
                super.onPostExecute(projectMasterList)
            }
        }

        class AllClientCategoryByProjectAndDeptCdList(
            private val deptCd: Int,
            context: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<Void, Void, List<ClientMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Each row supplies only ClientCategory, so the returned ClientMaster objects carry a
             * category and nothing else. Whether categories repeat depends on the query, not on
             * this loop.
             */
            override fun doInBackground(vararg params: Void?): List<ClientMaster> {

                val cursor: Cursor =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .findAllClientCategoryByProjectAndDeptCd(deptCd)

                Log.e("CursorSize", cursor.count.toString())

                var clientCategoryList: MutableList<ClientMaster> = mutableListOf()
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        var clientCategory: String =
                            cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        // Stored text "null" becomes an empty category, and that entry is still
                        // added, so the list can hold an empty string.
                        if (clientCategory.contentEquals("null")) {
                            clientCategory = ""
                        }
                        clientCategoryList.add(ClientMaster(clientCategory))
                    }
                }

                return clientCategoryList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(clientCategoryList: List<ClientMaster>?) {
                super.onPostExecute(clientCategoryList)
            }
        }

        class AllClientCategoryList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<ClientMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Same mapping as the department-filtered category list, without the department
             * filter.
             */
            override fun doInBackground(vararg params: Void?): List<ClientMaster> {

                val cursor: Cursor =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .findAllClientCategory()

                Log.e("CursorSize", cursor.count.toString())

                var clientCategoryList: MutableList<ClientMaster> = mutableListOf()
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        var clientCategory: String =
                            cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        // An empty category entry is kept in the list rather than skipped.
                        if (clientCategory.contentEquals("null")) {
                            clientCategory = ""
                        }
                        clientCategoryList.add(ClientMaster(clientCategory))
                    }
                }

                return clientCategoryList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(clientCategoryList: List<ClientMaster>?) {
                super.onPostExecute(clientCategoryList)
            }
        }

        class VoucherEntryRecordsByExecutiveCdAndGroupByDate(
            private val employeeCd: Int,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * employeeCd is passed as the executive code; the query groups the voucher entries by
             * date. Rows come back as entities, so no cursor mapping is needed.
             */
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                val dailyExpenseDetailsList: List<DailyExpenseDetails> =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .getVoucherEntryRecordsByExecutiveCdAndGroupByDate(employeeCd)

                return dailyExpenseDetailsList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(dailyExpenseDetailsList: List<DailyExpenseDetails>?) {
                super.onPostExecute(dailyExpenseDetailsList)
            }
        }

        class ExpenseCategoryMasterList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<ExpenseCategoryMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Returns the expense categories as entities straight from the DAO, with no filtering
             * or "null" clean-up here.
             */
            override fun doInBackground(vararg params: Void?): List<ExpenseCategoryMaster> {

                val expenseCategoryMasterList: List<ExpenseCategoryMaster> =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .findAllExpenseCategoryMasterList()

                return expenseCategoryMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(expenseCategoryMasterList: List<ExpenseCategoryMaster>?) {
                super.onPostExecute(expenseCategoryMasterList)
            }
        }
    }
}

package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB

/**
 * The task classes are nested, not inner, so none of them captures a MasterLocalDao instance. Each
 * one receives its own Context and CoroutineScope from the caller.
 */
class MasterLocalDao(private val scope: CoroutineScope) {

    private var context: Context? = null


    /**
     * Every task in this class follows the same shape: one DAO lookup in doInBackground that
     * returns the stored updated date, or SERVER_DEFAULT_DATE when there is none. The pre and post
     * hooks only call super.
     */
    class UpdatedDateDepartmentMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Runs on the AsyncTask worker thread. Room rejects queries on the main thread unless the
         * database allows them, so the lookup belongs here and not in onPreExecute or
         * onPostExecute.
         */
        override fun doInBackground(vararg params: Void?): String? {

            val activity = activityReference.get()
            // The Context is only weakly held, so if it has been collected before this runs,
            // activity!! throws instead of returning a date. The same pattern is repeated in every
            // task below, and getDatabase's result is also asserted non-null.
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val departmentMaster = db.timeSheetDao().getUpdatedDateDepartmentMaster()

            return if (departmentMaster != null) {
                // A missing row and a row with a null date both yield SERVER_DEFAULT_DATE, so this
                // task never returns null and the caller cannot tell the two cases apart.
                if (departmentMaster.updatedDate != null) departmentMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            // A null Context fails here, at construction, before the task can be executed. Only a
            // weak reference is kept so that a queued or running task does not keep the Context
            // alive.
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateElectionMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val electionMaster = db.timeSheetDao().getUpdatedDateElectionMaster()
            return if (electionMaster != null) {
                if (electionMaster.updatedDate != null) electionMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateEmployeeMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val employeeMaster = db.timeSheetDao().getUpdatedDateEmployeeMaster()
            return if (employeeMaster != null) {
                if (employeeMaster.updatedDate != null) employeeMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateExecutiveDesignationMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val executiveDesignationMaster =
                db.timeSheetDao().getUpdatedDateExecutiveDesignationMaster()
            return if (executiveDesignationMaster != null) {
                if (executiveDesignationMaster.updatedDate != null) executiveDesignationMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateExecutiveMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val executiveMaster = db.timeSheetDao().getUpdatedDateExecutiveMaster()
            return if (executiveMaster != null) {
                if (executiveMaster.updatedDate != null) executiveMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateOffice_TaskMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {

            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val office_TaskMaster = db.timeSheetDao().getUpdateDateOfficeTaskMaster()

            return if (office_TaskMaster != null) {
                if (office_TaskMaster.updatedDate != null) office_TaskMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }

        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)
        }
    }

    class UpdatedDateProject_Assigning_ScreenByEmployeeCd(private val employeeCd: Int,
        context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {

            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            // The lookup is limited to employeeCd, so the date depends on that code. A code with
            // no matching row gets SERVER_DEFAULT_DATE.
            val projectAssigningScreen =
                db.timeSheetDao().getUpdateDateProjectAssigning_ScreenByEmployeeCd(employeeCd)
            return if (projectAssigningScreen != null) {
                if (projectAssigningScreen.updatedDate != null) projectAssigningScreen.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateProject_Master(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val projectMaster = db.timeSheetDao().getUpdateDateProjectMaster()
            return if (projectMaster != null) {
                // This entity's field is updateDate, not updatedDate as on the other masters.
                if (projectMaster.updateDate != null) projectMaster.updateDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateVehicle_Master(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {

            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val vehicleMaster = db.timeSheetDao().getUpdateDateVehicleMaster()
            return if (vehicleMaster != null) {
                if (vehicleMaster.updatedDate != null) vehicleMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateExpenseCategoryMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val expenseCategoryMaster = db.timeSheetDao().getUpdatedDateExpenseCategoryMaster()
            return if (expenseCategoryMaster != null) {
                if (expenseCategoryMaster.updatedDate != null) expenseCategoryMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    /**
     * tableName is passed straight to the DAO query. Zero rows and an empty last value both give
     * SERVER_DEFAULT_DATE, matching the other tasks.
     */
    class UpdatedDateVouchersAndTasksFromAllTableDateTime(private val tableName: String, context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            // Unlike the other tasks, this one reads a Cursor instead of an entity, so fallback
            // handling is done per row below.
            val cursor = db.timeSheetDao().getUpdatedDateFromAllTableDateTime(tableName)
            var updatedDate: String? = null
            return if (cursor.count > 0) {
                // The last row wins; an empty date falls back to the server default
                while (cursor.moveToNext()) {
                    // The "UpdatedDate" label must match the column name produced by the query for
                    // tableName; getColumnIndex is looked up again for every row.
                    updatedDate =
                        cursor.getString(cursor.getColumnIndex("UpdatedDate"))
                    // TextUtils.isEmpty is true for both null and "", so a null or blank cell
                    // becomes SERVER_DEFAULT_DATE rather than being returned as is.
                    if (TextUtils.isEmpty(updatedDate)) {
                        updatedDate = APIUrl.SERVER_DEFAULT_DATE
                    }
                }
                // Holds the last row's value, which is never null or empty because each such value
                // was replaced in the loop.
                updatedDate
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateDailyExpenseDetailsByManagerCd(private val managerCd: Int,  private val userName: String, context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            // The lookup is filtered by both managerCd and userName. When no row matches both, the
            // result is SERVER_DEFAULT_DATE.
            val dailyExpenseDetails = db.timeSheetDao().getUpdatedDateDailyExpenseDetailsByManagerCd(managerCd, userName)
            return if (dailyExpenseDetails != null) {
                if (dailyExpenseDetails.updatedDate != null) dailyExpenseDetails.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }
}

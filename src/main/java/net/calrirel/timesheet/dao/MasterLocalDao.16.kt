package net.calrirel.timesheet.dao

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.os.AsyncTask
import android.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.ProjectAssigningScreen

// Holds background report loaders. Each loader is an AsyncTask that reads one report
// from the timesheet database and returns its rows as a list.
class MasterLocalDao(private var context: Context, private val scope: CoroutineScope) {

    /**
     * Loaders are nested in the companion object, so none of them holds a reference to a
     * MasterLocalDao instance or its context.
     */
    companion object {

        @SuppressLint("StaticFieldLeak")
        class VoucherReportDeptWiseByStartDateEndDate(
            strFromDate: String?,
            strToDate: String?,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {

            /**
             * The context is held weakly so a queued or running task does not keep it alive; this
             * is what the StaticFieldLeak suppression relies on.
             */
            private val activityReference: WeakReference<Context>
            private val strFromDate: String?
            private val strToDate: String?

            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {

                // activityReference.get() is null once the context has been collected, and the !!
                // then throws before any query runs, so the task fails instead of returning an
                // empty list.
                val db: TimeSheetRoomDB? = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val cursor =
                    db!!.timeSheetDao().getVoucherReportDeptWiseByStartDateEndDate(strFromDate,strToDate)
                // A null cursor from the DAO throws here, so later !! checks on the same cursor
                // never fail.
                Log.e("VoucherSummarySize",cursor!!.count.toString())
                val list: MutableList<DailyExpenseDetails> = ArrayList()

                // With no rows the loop is skipped and an empty list is returned, never null.
                if (cursor!!.count > 0) {
                    // A fresh cursor sits before the first row, so moveToNext() both advances and
                    // stops after the last row.
                    while (cursor!!.moveToNext()) {
                        // Each column name must appear in the query's result set, because
                        // getColumnIndex returns -1 for an unknown name and reading index -1
                        // fails. Arguments must follow the order of the DailyExpenseDetails
                        // constructor overload being called.
                        val viewPOJO = DailyExpenseDetails(
                            cursor!!.getInt(cursor!!.getColumnIndex("_id")),
                            cursor!!.getInt(cursor!!.getColumnIndex("EmpCount")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Department_Cd")),
                            cursor!!.getString(cursor!!.getColumnIndex("Amount")),
                            cursor!!.getString(cursor!!.getColumnIndex("DepartmentName"))
                        )
                        list.add(viewPOJO)
                    }
                }

                return list

            }


            override fun onPreExecute() {

                super.onPreExecute()

            }

            /**
             * Runs on the main thread but only calls super, so the list reaches a caller only
             * through AsyncTask.get() or an override of this method.
             */
            override fun onPostExecute(result: List<DailyExpenseDetails>?) {

                super.onPostExecute(result)

            }

            init {
                // A null context throws here, at construction, rather than later on the background
                // thread.
                activityReference = WeakReference(context!!)
                this.strFromDate = strFromDate
                this.strToDate = strToDate
            }
        }


        @SuppressLint("StaticFieldLeak")
        class VoucherReportByStartDateEndDateAndEmpDeptWise(
            strFromDate: String?,
            strToDate: String?,
            departmentCd:Int,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {

            private val activityReference: WeakReference<Context>
            private val strFromDate: String?
            private val strToDate: String?
            private val departmentCd:Int

            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {

                // Same lifetime rule as the other loaders: a collected context makes this !! throw
                // on the background thread.
                val db: TimeSheetRoomDB? = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val cursor =
                    db!!.timeSheetDao().getVoucherReportByStartDateEndDateAndEmpDeptWise(strFromDate,strToDate, departmentCd)
                Log.e("deptVoucherSize",cursor!!.count.toString())
                val list: MutableList<DailyExpenseDetails> = ArrayList()

                if (cursor!!.count > 0) {
                    while (cursor!!.moveToNext()) {
                        val viewPOJO = DailyExpenseDetails(
                            cursor!!.getInt(cursor!!.getColumnIndex("_id")),
                            cursor!!.getInt(cursor!!.getColumnIndex("EmpCount")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Department_Cd")),
                            cursor!!.getString(cursor!!.getColumnIndex("Amount")),
                            cursor!!.getString(cursor!!.getColumnIndex("DepartmentName")),
                            cursor!!.getString(cursor!!.getColumnIndex("ExpDate"))
                        )
                        list.add(viewPOJO)
                    }
                }

                return list

            }


            override fun onPreExecute() {

                super.onPreExecute()

            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {

                super.onPostExecute(result)

            }

            init {
                activityReference = WeakReference(context!!)
                this.strFromDate = strFromDate
                this.strToDate = strToDate
                this.departmentCd = departmentCd
            }
        }


        @SuppressLint("StaticFieldLeak")
        class DepartmentwiseVoucherReportEmpListByStartDateEndDate(
            expDate: String,
            departmentCd:Int,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {

            private val activityReference: WeakReference<Context>
            private val expenseDate: String
            private val departmentCd:Int

            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {

                val db: TimeSheetRoomDB? = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val cursor =
                    db!!.timeSheetDao().getDepartmentwiseVoucherReportEmpListByStartDateEndDate(expenseDate, departmentCd)
                Log.e("deptVoucherSize",cursor!!.count.toString())
                val list: MutableList<DailyExpenseDetails> = ArrayList()

                if (cursor!!.count > 0) {
                    while (cursor!!.moveToNext()) {
                        // Amount is passed second here and Executive_Cd fourth, which selects a
                        // different DailyExpenseDetails overload from the department summary;
                        // reordering these arguments changes which fields are filled.
                        val viewPOJO = DailyExpenseDetails(
                            cursor!!.getInt(cursor!!.getColumnIndex("_id")),
                            cursor!!.getString(cursor!!.getColumnIndex("Amount")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Department_Cd")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Executive_Cd")),
                            cursor!!.getString(cursor!!.getColumnIndex("EmployeeName"))
                        )
                        list.add(viewPOJO)
                    }
                }

                return list

            }


            override fun onPreExecute() {

                super.onPreExecute()

            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {

                super.onPostExecute(result)

            }

            init {
                activityReference = WeakReference(context!!)
                this.expenseDate = expDate
                this.departmentCd = departmentCd
            }
        }


        @SuppressLint("StaticFieldLeak")
        class ClientwiseVoucherReportByStartDateEndDate(
            strFromDate: String?,
            strToDate: String?,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {

            private val activityReference: WeakReference<Context>
            private val strFromDate: String?
            private val strToDate: String?

            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {

                val db: TimeSheetRoomDB? = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val cursor =
                    db!!.timeSheetDao().getClientwiseVoucherReportByStartDateEndDate(strFromDate,strToDate)
                Log.e("clint vouchr Size",cursor!!.count.toString())
                val list: MutableList<DailyExpenseDetails> = ArrayList()

                if (cursor!!.count > 0) {
                    while (cursor!!.moveToNext()) {
                        // ClientName and Client_Cd come in different positions from the department
                        // reports, so this call matches its own constructor overload.
                        val viewPOJO = DailyExpenseDetails(
                            cursor!!.getInt(cursor!!.getColumnIndex("_id")),
                            cursor!!.getInt(cursor!!.getColumnIndex("EmpCount")),
                            cursor!!.getString(cursor!!.getColumnIndex("ClientName")),
                            cursor!!.getString(cursor!!.getColumnIndex("Amount")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Client_Cd"))
                        )
                        list.add(viewPOJO)
                    }
                }

                return list

            }


            override fun onPreExecute() {

                super.onPreExecute()

            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {

                super.onPostExecute(result)

            }

            init {
                activityReference = WeakReference(context!!)
                this.strFromDate = strFromDate
                this.strToDate = strToDate
            }
        }


        @SuppressLint("StaticFieldLeak")
        class TaskReportProjectListByClientCdEmpCdAndAssignDate(
            clientCd: Int,
            employeeCd: Int,
            assignDate: String,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {

            private val activityReference: WeakReference<Context>
            private val userCliendCd: Int
            private val userCd: Int
            private val strAssignDate: String

            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {

                val db: TimeSheetRoomDB? = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val cursor =
                    db!!.timeSheetDao().getTaskReportProjectListByClientCdEmpCdAndAssignDate(userCliendCd,userCd, strAssignDate)
                Log.e("CursorEntryDSize",cursor!!.count.toString())
                val list: MutableList<ProjectAssigningScreen> = ArrayList()

                if (cursor!!.count > 0) {
                    while (cursor!!.moveToNext()) {
                        // SumHours and SumMinutes are read as strings, so whatever formatting the
                        // query gives them is passed on unchanged.
                        val viewPOJO = ProjectAssigningScreen(
                            cursor!!.getInt(cursor!!.getColumnIndex("_id")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Client_Cd")),
                            cursor!!.getString(cursor!!.getColumnIndex("AssignDate")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Resource_Cd")),
                            cursor!!.getString(cursor!!.getColumnIndex("ProjectName")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Project_Cd")),
                            cursor!!.getString(cursor!!.getColumnIndex("SumHours")),
                            cursor!!.getString(cursor!!.getColumnIndex("SumMinutes"))
                        )
                        list.add(viewPOJO)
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

            /**
             * clientCd and employeeCd are stored under different field names; they are passed to
             * the DAO in the order clientCd, employeeCd, assignDate.
             */
            init {
                activityReference = WeakReference(context!!)
                this.strAssignDate = assignDate
                this.userCliendCd = clientCd
                this.userCd = employeeCd
            }
        }
    }

}

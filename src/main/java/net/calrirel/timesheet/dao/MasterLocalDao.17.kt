package net.calrirel.timesheet.dao

import android.content.Context
import android.database.Cursor
import android.os.AsyncTask
import android.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.ProjectAssigningScreen

// Background tasks that read voucher, expense and task-status rows from the local
// database and return them as lists.
class MasterLocalDao constructor(private val scope: CoroutineScope){
    private var context: Context? = null
    companion object {

        class ClientwiseVoucherReportDateByStartDateEndDate(strFromDate: String?, strToDate: String?, clientCd: Int, context: Context?, scope: CoroutineScope) : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            /**
             * Throws at construction if context is null. A WeakReference keeps the task from
             * holding the caller's Context after it is gone, so doInBackground can still throw if
             * it was collected first.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val strFromDate = strFromDate
            private val strToDate = strToDate
            private val clientCd = clientCd
            private val scope = scope
            /**
             * Runs on a worker thread, where Room permits the query. Returns an empty list when no
             * rows match.
             */
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                // The !! on activityReference.get() fails if the Context was collected before this
                // runs.
                val cursorEntryD: Cursor = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao().getClientwiseVoucherReportDateByStartDateEndDate(strFromDate, strToDate, clientCd)
                Log.e("clint Voucher Size", cursorEntryD.count.toString())
                val vouList: MutableList<DailyExpenseDetails> = ArrayList()
                // An empty cursor would skip the loop anyway, so this guard only avoids entering
                // it.
                if (cursorEntryD.count > 0) {
                    // A new cursor sits before the first row, so the first moveToNext lands on row
                    // one.
                    while (cursorEntryD.moveToNext()) {
                        // Each name must match a column alias in the query. A missing name makes
                        // getColumnIndex return -1, and the read then fails.
                        val iuniqueID: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("_id"))
                        val ExpCount: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("EmpCount"))
                        val Client_Cd: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("Client_Cd"))
                        // Declaring a non-null String makes Kotlin check the platform value, so a
                        // NULL column throws here.
                        val Amount: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("Amount"))
                        val clientName: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ClientName"))
                        val date: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpDate"))
                        // The argument types and order pick which DailyExpenseDetails constructor
                        // runs. Here it is Int, Int, String, String, Int, String.
                        vouList.add(DailyExpenseDetails(iuniqueID, ExpCount, clientName, Amount, Client_Cd, date))
                    }
                }
                return vouList
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }
        class ClientwiseVoucherReportEmpByAssignDateAndClientCd(clientCd: Int, expDate:String, context: Context?, scope: CoroutineScope) : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val clientCd = clientCd
            private val expDate: String? = expDate
            private val scope = scope
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                // expDate always comes from a non-null String parameter, so this !! does not
                // throw.
                val cursorEntryD: Cursor = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao().getClientwiseVoucherReportEmpByAssignDateAndClientCd(clientCd,expDate!!)
                Log.e("clint Voucher Size", cursorEntryD.count.toString())
                val vouList: MutableList<DailyExpenseDetails> = ArrayList()
                if (cursorEntryD.count > 0) {
                    while (cursorEntryD.moveToNext()) {
                        val iuniqueID: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("_id"))
                        val date: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpDate"))
                        val executiveName: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("EmployeeName"))
                        val executiveCd: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("Executive_Cd"))
                        val Amount: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("Amount"))
                        val Client_Cd: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("Client_Cd"))
                        // This overload takes Int, String, String, Int, String, Int. Swapping
                        // arguments of equal type still compiles but fills the wrong fields.
                        vouList.add(DailyExpenseDetails(iuniqueID, date, executiveName, executiveCd, Amount, Client_Cd))
                    }
                }
                return vouList
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }

        class VoucherReportsSummaryByExecutivieCdWise(strFromDate: String?, strToDate: String?, context: Context?, scope:CoroutineScope) : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val strFromDate = strFromDate
            private val strToDate = strToDate
            private val scope = scope
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                val cursorEntryD: Cursor = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao().getVoucherReportsSummaryByExecutivieCdWise(strFromDate, strToDate)
                Log.e("CursorSize", cursorEntryD.count.toString())
                val vouList: MutableList<DailyExpenseDetails> = ArrayList()
                if (cursorEntryD.count > 0) {
                    while (cursorEntryD.moveToNext()) {
                        val executiveCd: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("Executive_Cd"))
                        val executiveName: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("EmployeeName"))
                        // The amount comes from the ExpAmount alias and is kept as text, not a
                        // number.
                        val Amount: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpAmount"))
                        // This three-argument overload leaves the other fields at whatever its
                        // constructor sets.
                        vouList.add(DailyExpenseDetails(Amount, executiveName, executiveCd))
                    }
                }
                return vouList
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }
        class VoucherReportsByExecutivieCdWiseGroupByDates(strFromDate: String?, strToDate: String?, executiveCd: Int, context: Context?, scope:CoroutineScope) : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val strFromDate = strFromDate
            private val strToDate = strToDate
            private val executiveCd = executiveCd
            private val scope = scope
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                val cursorEntryD: Cursor = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao().getVoucherReportsByExecutivieCdWiseGroupByDates(strFromDate, strToDate,executiveCd)
                Log.e("CursorSize", cursorEntryD.count.toString())
                val vouList: MutableList<DailyExpenseDetails> = ArrayList()
                if (cursorEntryD.count > 0) {
                    while (cursorEntryD.moveToNext()) {
                        // This shadows the executiveCd field, so each item carries the row's
                        // Executive_Cd rather than the constructor argument.
                        val executiveCd: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("Executive_Cd"))
                        val ExpDate: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpDate"))
                        val Amount: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpAmount"))
                        val VoucherStatus: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("VoucherStatus"))
                        // The order is executive code, status, date, amount.
                        vouList.add(DailyExpenseDetails(executiveCd, VoucherStatus, ExpDate, Amount))
                    }
                }
                return vouList
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }

        class VoucherReportSummaryByExpDateAndExecutiveCd(expDate: String?, executiveCd: Int, context: Context?, scope: CoroutineScope) : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val expDate = expDate
            private val executiveCd = executiveCd
            private val scope = scope
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                val cursorEntryD: Cursor = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao().getVoucherReportSummaryByExpDateAndExecutiveCd(expDate, executiveCd)
                Log.e("CursorSize", cursorEntryD.count.toString())
                val vouList: MutableList<DailyExpenseDetails> = ArrayList()
                if (cursorEntryD.count > 0) {
                    while (cursorEntryD.moveToNext()) {
                        val ProjectName: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ProjectName"))
                        val DepartmentName: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("DepartmentName"))
                        val ExpCatName: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpCatName"))
                        val Amount: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpAmount"))
                        val VoucherStatus: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("VoucherStatus"))
                        val Description: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("Description"))
                        // The Remark columns are read as non-null Strings, so a row with any
                        // remark stored as NULL throws.
                        val Remark1: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("Remark1"))
                        val Remark2: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("Remark2"))
                        val Remark3: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("Remark3"))
                        // Nine arguments in this order select the detail overload. Reordering the
                        // String arguments silently mislabels fields.
                        vouList.add(DailyExpenseDetails(ProjectName, DepartmentName, ExpCatName, Amount, VoucherStatus, Description, Remark1, Remark2, Remark3))
                    }
                }
                return vouList
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }
        class TaskStatusReportDateListByFromToDate(fromDate : String, toDate: String, context: Context?, scope: CoroutineScope) : AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val fromDate = fromDate
            private val toDate = toDate
            private val scope = scope
            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                // The query gets fromDate and toDate exactly as passed, so their format must match
                // how AssignDate is stored.
                val cursorEntryD: Cursor = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao().getTaskStatusReportDateListByFromToDate(fromDate, toDate)
                Log.e("CursorEntryDSize", cursorEntryD.count.toString())
                val EnList: MutableList<ProjectAssigningScreen> = ArrayList()
                if (cursorEntryD.count > 0) {
                    while (cursorEntryD.moveToNext()) {
                        val AssignDate : String = cursorEntryD.getString(cursorEntryD.getColumnIndex("AssignDate"))
                        // Each item carries only its AssignDate, one per returned row.
                        EnList.add(ProjectAssigningScreen(AssignDate))
                    }
                }
                return EnList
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

package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.User

class MasterLocalDao(private val scope: CoroutineScope) {

    private var context: Context? = null

    companion object {

        // Yields 1 when the resource has a task entry for the given date, otherwise 0.
        class TaskEntryOrNotByResourceCdList(private val employeeCd: Int, private val assignDate: String,
                                             parent: Context?, private val scope: CoroutineScope) : AsyncTask<Void, Void, Int>() {
            /**
             * The constructor throws if parent is null. Only a weak reference is kept, so a queued
             * or running task does not hold the context in memory.
             */
            private val activityReference: WeakReference<Context> = WeakReference(parent!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void): Int {
                // The context may have been collected by now, and the !! on the next line then
                // throws inside the background work.
                val context = activityReference.get()
                // Room work runs here on the AsyncTask worker thread rather than on the main
                // thread.
                val db = TimeSheetRoomDB.getDatabase(context!!, scope)!!
                // Any matching row count yields 1. For example, 3 rows give 1 and 0 rows give 0.
                return if (db.timeSheetDao().getTaskEntryOrNotByResourceCd(employeeCd, assignDate).count > 0) 1 else 0
            }

            override fun onPostExecute(result: Int?) {
                super.onPostExecute(result)
            }
        }

        class TaskEntrySummaryByResourceCd(private val employeeCd: Int, private val strFromDate: String?,
                                           private val strToDate: String?, parent: Context?,
                                           private val scope: CoroutineScope)
            : AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            /**
             * The constructor throws on a null parent. The weak reference lets the context be
             * collected while the query runs.
             */
            private val activityReference: WeakReference<Context> = WeakReference(parent!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void): List<ProjectAssigningScreen> {
                val context = activityReference.get()
                val db = TimeSheetRoomDB.getDatabase(context!!, scope)!!
                val cursor = db.timeSheetDao().getTaskEntrySummaryByResourceCd(employeeCd, strFromDate, strToDate)
                val emps: MutableList<ProjectAssigningScreen> = ArrayList()
                // An empty result skips the loop and returns an empty list, never null.
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        // Each name must match a result column of the DAO query. getColumnIndex
                        // gives -1 for an unknown name, and the read then fails.
                        val resourceCd = cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        // If getString returns null for this column, the declared non-null String
                        // type makes the assignment throw. The same holds for every String column
                        // below.
                        val employeeName: String = cursor.getString(cursor.getColumnIndex("EmployeeName"))
                        val mobileNo1: String = cursor.getString(cursor.getColumnIndex("Mobile_No_1"))
                        val designationCd = cursor.getInt(cursor.getColumnIndex("Designation_Cd"))
                        val execDesgName: String = cursor.getString(cursor.getColumnIndex("Exec_Desg_Name"))
                        val departmentName: String = cursor.getString(cursor.getColumnIndex("DepartmentName"))
                        val profilePhoto: String = cursor.getString(cursor.getColumnIndex("Profile_Photo"))
                        val days: String = cursor.getString(cursor.getColumnIndex("Days"))
                        val sumHours: String = cursor.getString(cursor.getColumnIndex("SumHours"))
                        val sumMinutes: String = cursor.getString(cursor.getColumnIndex("SumMinutes"))
                        // Arguments are positional and must follow this constructor's parameter
                        // order.
                        val singles = ProjectAssigningScreen(resourceCd, employeeName, mobileNo1, designationCd, execDesgName, departmentName, profilePhoto, days, sumHours, sumMinutes)
                        emps.add(singles)
                    }
                }
                return emps
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

        class VoucherSummaryByResourceCd(private val employeeCd: Int, private val strFromDate: String?, private val strToDate: String?, parent: Context?, private val scope: CoroutineScope) : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            /**
             * The constructor throws on a null parent, and only a weak reference to the context is
             * kept.
             */
            private val activityReference: WeakReference<Context> = WeakReference(parent!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void): List<DailyExpenseDetails> {
                val context = activityReference.get()
                val db = TimeSheetRoomDB.getDatabase(context!!, scope)!!
                val cursor = db.timeSheetDao().getVoucherSummaryByResourceCd(employeeCd, strFromDate, strToDate)
                val emps: MutableList<DailyExpenseDetails> = ArrayList()
                // No rows give an empty list rather than null.
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val executiveCd = cursor.getInt(cursor.getColumnIndex("Executive_Cd"))
                        val employeeName: String = cursor.getString(cursor.getColumnIndex("EmployeeName"))
                        val mobileNo1: String = cursor.getString(cursor.getColumnIndex("Mobile_No_1"))
                        val designationCd = cursor.getInt(cursor.getColumnIndex("Designation_Cd"))
                        val execDesgName: String = cursor.getString(cursor.getColumnIndex("Exec_Desg_Name"))
                        val departmentName: String = cursor.getString(cursor.getColumnIndex("DepartmentName"))
                        val profilePhoto: String = cursor.getString(cursor.getColumnIndex("Profile_Photo"))
                        // The amounts stay as the strings the query returns, with no parsing here.
                        val expAmount: String = cursor.getString(cursor.getColumnIndex("ExpAmount"))
                        val paidAmount: String = cursor.getString(cursor.getColumnIndex("PaidAmount"))
                        val unPaidAmount: String = cursor.getString(cursor.getColumnIndex("UnPaidAmount"))
                        val singles = DailyExpenseDetails(executiveCd, employeeName, mobileNo1, designationCd, execDesgName, departmentName, profilePhoto, expAmount, paidAmount, unPaidAmount)
                        emps.add(singles)
                    }
                }
                return emps
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }

        class TaskEntrySummaryByEmployeeCdAndGroupByClientCd(private val employeeCd: Int, private val strFromDate: String?,
                                                             private val strToDate: String?, parent: Context?,
                                                             private val scope: CoroutineScope)
            : AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            /**
             * The constructor throws on a null parent, and only a weak reference to the context is
             * kept.
             */
            private val activityReference: WeakReference<Context> = WeakReference(parent!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void): List<ProjectAssigningScreen> {
                val context = activityReference.get()
                val db = TimeSheetRoomDB.getDatabase(context!!, scope)!!
                val cursor = db.timeSheetDao().getTaskEntrySummaryByEmployeeCdAndGroupByClientCd(employeeCd, strFromDate, strToDate)
                val emps: MutableList<ProjectAssigningScreen> = ArrayList()
                // No rows give an empty list rather than null.
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val sumHours: String = cursor.getString(cursor.getColumnIndex("SumHours"))
                        val sumMinutes: String = cursor.getString(cursor.getColumnIndex("SumMinutes"))
                        val resourceCd = cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val clientCd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val clientName: String = cursor.getString(cursor.getColumnIndex("ClientName"))
                        val electionName: String = cursor.getString(cursor.getColumnIndex("ElectionName"))
                        val shortCode: String = cursor.getString(cursor.getColumnIndex("ShortCode"))
                        val clientCategory: String = cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        val mobileNo: String = cursor.getString(cursor.getColumnIndex("MobileNo"))
                        val party: String = cursor.getString(cursor.getColumnIndex("Party"))
                        val daysCnt: String = cursor.getString(cursor.getColumnIndex("DaysCnt"))
                        // This uses the constructor overload that starts with the two sum strings.
                        // electionName is read before shortCode but passed after clientCategory,
                        // so arguments follow the parameter order, not the read order.
                        val singles = ProjectAssigningScreen(sumHours, sumMinutes, resourceCd, clientCd, clientName, shortCode, clientCategory, electionName, mobileNo, party, daysCnt)
                        emps.add(singles)
                    }
                }
                return emps
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

        class Users(context: Context?, private val scope: CoroutineScope) : AsyncTask<Void?, Void?, List<User>?>() {
            /**
             * This is assigned in the init block below, which throws if the context passed in is
             * null.
             */
            private val activityReference: WeakReference<Context?>

            override fun onPreExecute() {
                super.onPreExecute()
            }

            protected override fun doInBackground(vararg params: Void?): List<User>? {
                // This throws if the context was collected before the task ran.
                val context: Context = activityReference.get()!!
                val db = TimeSheetRoomDB.getDatabase(context, scope)!!
                // The DAO's list is returned as is. The nullable return type lets a null pass
                // through to onPostExecute.
                return db.timeSheetDao().getUsers()
            }

            override fun onPostExecute(result: List<User>?) {
                super.onPostExecute(result)
            }

            init {
                activityReference = WeakReference(context!!)
            }
        }
    }
}

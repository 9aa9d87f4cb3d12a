package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.ProjectAssigningScreen

class MasterLocalDao(private var context: Context, private val scope: CoroutineScope) {

    /**
     * The tasks are nested in the companion object, so they hold no reference to a MasterLocalDao
     * instance.
     */
    companion object {
        // Reads the voucher summary of one employee for a date range, one row per client.
        class VoucherSummaryByEmployeeCdAndGroupByClientCd(private val employeeCd: Int,
                                                           private
                                                           val strFromDate:String?,private val strToDate:String?,
                                                           context: Context?,
                                                           private val scope:CoroutineScope)
            : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            /**
             * The context must be non-null here, or construction throws. Only a weak reference is
             * kept, so a pending task does not keep the context alive.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                // This throws if the context was collected before the task ran. It runs on the
                // background thread because AsyncTask calls doInBackground off the main thread.
                val timeSheetDb = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val cursor = timeSheetDb!!.timeSheetDao().getVoucherSummaryByEmployeeCdAndGroupByClientCd(employeeCd,strFromDate,strToDate)
                val arrayList: ArrayList<DailyExpenseDetails> = ArrayList<DailyExpenseDetails>()
                // An empty cursor yields an empty list, never null. The while loop alone would
                // give the same result.
                if (cursor.count>0) {
                    while (cursor.moveToNext()) {
                        // Each column name must match an alias returned by the query.
                        // getColumnIndex gives -1 for a missing name, and the getter then throws.
                        val executive_Cd = cursor.getInt(cursor.getColumnIndex("Executive_Cd"))
                        val client_Cd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val clientName = cursor.getString(cursor.getColumnIndex("ClientName"))
                        val shortCode = cursor.getString(cursor.getColumnIndex("ShortCode"))
                        val electionName = cursor.getString(cursor.getColumnIndex("ElectionName"))
                        val mobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"))
                        val party = cursor.getString(cursor.getColumnIndex("Party"))
                        // Amounts are read with getString, so each value is passed to the model as
                        // text exactly as SQLite returns it.
                        val expAmount = cursor.getString(cursor.getColumnIndex("ExpAmount"))
                        val paidAmount = cursor.getString(cursor.getColumnIndex("PaidAmount"))
                        val unPaidAmount = cursor.getString(cursor.getColumnIndex("UnPaidAmount"))
                        val dailyExpenseDetails = DailyExpenseDetails(executive_Cd, client_Cd, clientName, shortCode, electionName, mobileNo, party, expAmount, paidAmount, unPaidAmount)
                        arrayList.add(dailyExpenseDetails)
                    }
                }
                return arrayList
            }
            /**
             * This only calls super, so the list reaches a caller only through the task's result.
             */
            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }

        // Reads the task entry summary of one employee and client for a date range, one row per date.
        class TaskEntrySummaryByEmployeeCdAndClientCdAndGroupByDate(private val employeeCd: Int, private
                                                           val clientCd:Int,private val strFromDate:String?,private val strToDate:String?,
                                                           context: Context?,
                                                                    private val scope:CoroutineScope)
            : AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                val timeSheetDb = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val cursor = timeSheetDb!!.timeSheetDao().getTaskEntrySummaryByEmployeeCdAndClientCdAndGroupByDate(employeeCd, clientCd,strFromDate,strToDate)
                val arrayList: ArrayList<ProjectAssigningScreen> = ArrayList<ProjectAssigningScreen>()
                if (cursor.count>0) {
                    while (cursor.moveToNext()) {
                        // The "_id" column must be present in the query's result for this read to
                        // succeed.
                        val id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val project_Assign_Cd = cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd"))
                        // The summed hours and minutes are read as text and are not combined here.
                        // A minutes total of 60 or more stays as returned.
                        val sumHours = cursor.getString(cursor.getColumnIndex("SumHours"))
                        val sumMinutes = cursor.getString(cursor.getColumnIndex("SumMinutes"))
                        val assignDate = cursor.getString(cursor.getColumnIndex("AssignDate"))
                        val resource_Cd = cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val project_Cd = cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        val projectName = cursor.getString(cursor.getColumnIndex("ProjectName"))
                        val client_Cd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val clientName = cursor.getString(cursor.getColumnIndex("ClientName"))
                        val clientCategory = cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        val remark = cursor.getString(cursor.getColumnIndex("Remark"))
                        val taskName = cursor.getString(cursor.getColumnIndex("Task_Name"))
                        val manager_Cd = cursor.getInt(cursor.getColumnIndex("Manager_Cd"))
                        val managerName = cursor.getString(cursor.getColumnIndex("ManagerName"))
                        val dailyExpenseDetails = ProjectAssigningScreen(id,project_Assign_Cd,sumHours,sumMinutes,assignDate,resource_Cd,project_Cd,projectName,client_Cd,clientName,clientCategory,remark,taskName,manager_Cd,managerName)
                        arrayList.add(dailyExpenseDetails)
                    }
                }
                return arrayList
            }
            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }
    }

}

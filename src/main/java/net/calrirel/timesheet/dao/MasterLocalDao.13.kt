package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails

/**
 * Holds the context and coroutine scope that are handed on to TimeSheetRoomDB.getDatabase when the
 * local database is opened.
 */
class MasterLocalDao(
    private var context: Context,
    private val scope: CoroutineScope
) {

    companion object {

        // Reads the voucher entries of one employee for one date from the local database
        class VoucherEntryListByDateAndEmployeeCdList constructor(
            private val expDate: String,
            private val employeeCd: Int,
            context: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<Void?, Void?, List<DailyExpenseDetails?>?>() {
            /**
             * A weak reference, so a pending task does not keep the context alive. The caller must
             * keep the context alive until the task runs, because get() then yields null and the
             * !! on the database call throws.
             */
            private val activityReference: WeakReference<Context?>

            protected override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Runs on a worker thread. It always returns a list, which is empty when no rows match
             * the date and employee code.
             */
            protected override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails?>? {
                val context: Context? = activityReference.get()
                // The scope is passed through to getDatabase together with the context, which must
                // not be null here.
                val appDataBase = TimeSheetRoomDB.getDatabase(context!!, scope)
                val binder = appDataBase!!.timeSheetDao().getvoucherEntryListByDateAndEmployeeCdList(
                    expDate, employeeCd
                )
                Log.e("CursorSize", binder.count.toString())
                val dailyexpenseDetails: MutableList<DailyExpenseDetails?> =
                    ArrayList()
                // With zero rows the loop is skipped and the empty list is returned.
                if (binder.count > 0) {
                    // A fresh cursor starts before the first row, so the first moveToNext lands on
                    // row one. The loop ends after the last row.
                    while (binder.moveToNext()) {
                        // Columns are looked up by name rather than position, so their order in
                        // the query does not matter. Renaming a column in the query breaks the
                        // matching read here.
                        val id = binder.getInt(binder.getColumnIndex("_id"))
                        val expDet_Cd = binder.getInt(binder.getColumnIndex("ExpDet_Cd"))
                        var ExpDate: String = binder.getString(binder.getColumnIndex("ExpDate"))
                        val executive_Cd = binder.getInt(binder.getColumnIndex("Executive_Cd"))
                        val project_Cd = binder.getInt(binder.getColumnIndex("Project_Cd"))
                        var ProjectName: String = binder.getString(binder.getColumnIndex("ProjectName"))
                        val expCat_Cd = binder.getInt(binder.getColumnIndex("ExpCat_Cd"))
                        var ExpCatName: String = binder.getString(binder.getColumnIndex("ExpCatName"))
                        var ExpAmount: String = binder.getString(binder.getColumnIndex("ExpAmount"))
                        var Remark1: String = binder.getString(binder.getColumnIndex("Remark1"))
                        var Remark2: String = binder.getString(binder.getColumnIndex("Remark2"))
                        var Remark3: String = binder.getString(binder.getColumnIndex("Remark3"))
                        var Start_Longitude: String = binder.getString(binder.getColumnIndex("Start_Longitude"))
                        var Start_Latitude: String = binder.getString(binder.getColumnIndex("Start_Latitude"))
                        var End_Longitude: String = binder.getString(binder.getColumnIndex("End_Longitude"))
                        var End_Latitude: String = binder.getString(binder.getColumnIndex("End_Latitude"))
                        var VoucherAmount: String = binder.getString(binder.getColumnIndex("VoucherAmount"))
                        val vehicleType_Cd = binder.getInt(binder.getColumnIndex("VehicleType_Cd"))
                        var VehicleType: String = binder.getString(binder.getColumnIndex("VehicleType"))
                        var StartKM: String = binder.getString(binder.getColumnIndex("StartKM"))
                        var EndKM: String = binder.getString(binder.getColumnIndex("EndKM"))
                        var Image1: String = binder.getString(binder.getColumnIndex("Image1"))
                        var Image2: String = binder.getString(binder.getColumnIndex("Image2"))
                        var Description: String = binder.getString(binder.getColumnIndex("Description"))
                        val approver_1 = binder.getInt(binder.getColumnIndex("Approver1"))
                        val approver_2 = binder.getInt(binder.getColumnIndex("Approver2"))
                        val approver_3 = binder.getInt(binder.getColumnIndex("Approver3"))
                        val VoucherStatus = binder.getInt(binder.getColumnIndex("VoucherStatus"))
                        var vehicleRate: String = binder.getString(binder.getColumnIndex("VehicleRate"))
                        val client_Cd = binder.getInt(binder.getColumnIndex("Client_Cd"))
                        var ClientName: String = binder.getString(binder.getColumnIndex("ClientName"))
                        var ClientCategory: String = binder.getString(binder.getColumnIndex("ClientCategory"))

                        val IsPrepaidcard = binder.getInt(binder.getColumnIndex("IsPrepaidCard"))
                        val Manager_Cd = binder.getInt(binder.getColumnIndex("Manager_Cd"))
                        var ManagerName: String = binder.getString(binder.getColumnIndex("ManagerName"))
                        var listData: DailyExpenseDetails


                        // Text columns stored as the literal "null" are handed on as empty text
                        if (ExpDate.contentEquals("null")) ExpDate = ""
                        if (ProjectName.contentEquals("null")) ProjectName = ""
                        if (ExpCatName.contentEquals("null")) ExpCatName = ""
                        if (ExpAmount.contentEquals("null")) ExpAmount = ""
                        if (Remark1.contentEquals("null")) Remark1 = ""
                        if (Remark2.contentEquals("null")) Remark2 = ""
                        if (Remark3.contentEquals("null")) Remark3 = ""
                        if (Start_Longitude.contentEquals("null")) Start_Longitude = ""
                        if (Start_Latitude.contentEquals("null")) Start_Latitude = ""
                        if (End_Longitude.contentEquals("null")) End_Longitude = ""
                        if (End_Latitude.contentEquals("null")) End_Latitude = ""
                        if (VoucherAmount.contentEquals("null")) VoucherAmount = ""
                        // This column is compared against the upper-case literal, unlike the
                        // columns around it.
                        if (VehicleType.contentEquals("NULL")) VehicleType = ""
                        if (StartKM.contentEquals("null")) StartKM = ""
                        if (EndKM.contentEquals("null")) EndKM = ""
                        if (Image1.contentEquals("null")) Image1 = ""
                        if (Image2.contentEquals("null")) Image2 = ""
                        if (Description.contentEquals("null")) Description = ""
                        if (vehicleRate.contentEquals("null")) vehicleRate = ""
                        if (ClientName.contentEquals("null")) ClientName = ""
                        if (ClientCategory.contentEquals("null")) ClientCategory = ""
                        if (ManagerName.contentEquals("null")) ManagerName = ""
                        // The arguments are positional and many share a type (Int or String).
                        // Swapping two of them still compiles, so this order must follow the
                        // DailyExpenseDetails constructor exactly.
                        listData = DailyExpenseDetails(
                            id,
                            expDet_Cd,
                            ExpDate,
                            executive_Cd,
                            project_Cd,
                            ProjectName,
                            expCat_Cd,
                            ExpCatName,
                            ExpAmount,
                            Remark1,
                            Remark2,
                            Remark3,
                            Start_Longitude,
                            Start_Latitude,
                            End_Longitude,
                            End_Latitude,
                            VoucherAmount,
                            vehicleType_Cd,
                            VehicleType,
                            StartKM,
                            EndKM,
                            Image1,
                            Image2,
                            Description,
                            approver_1,
                            approver_2,
                            approver_3,
                            VoucherStatus,
                            vehicleRate,
                            client_Cd,
                            ClientName,
                            ClientCategory,
                            IsPrepaidcard,
                            Manager_Cd,
                            ManagerName
                        )
                        dailyexpenseDetails.add(listData)
                    }
                }
                return dailyexpenseDetails
            }

            override fun onPostExecute(result: List<DailyExpenseDetails?>?) {
                super.onPostExecute(result)

            }

            init {
                // A null context fails here, when the task is built, rather than later on the
                // worker thread.
                activityReference = WeakReference(context!!)
            }
        }
    }
}

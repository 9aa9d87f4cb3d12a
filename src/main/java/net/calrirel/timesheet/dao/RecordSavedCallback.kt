/*
 * Handles the server's reply to the expense record upload sent by Image2RecordUploadCallback and
 * stores the returned entry locally through MasterLocalDao. The row keeps the local id from the
 * shared holder and the manager code from the original detail. All other fields come from the
 * server copy, except the fixed "N" and "I" literals. A failed request is only logged, and any
 * exception while handling the reply is printed, so nothing is retried.
 */
package net.calrirel.timesheet.dao

import android.util.Log

import kotlin.jvm.internal.Ref

import net.calrirel.timesheet.dao.ServerUploadDao.UploadDailyExpenseDetailPhotoToServerDb
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.Result

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Stores the voucher record returned by the server locally, keeping the local id and manager.
 */
internal class RecordSavedCallback(
    private val id: Ref.IntRef,
    private val dailyExpenseDetail: DailyExpenseDetails,
    private val owner: UploadDailyExpenseDetailPhotoToServerDb
) : Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try {
            val out: Result? = response.body()
            // A null body throws here and is caught below, leaving the local database unchanged.
            val photoEntry: DailyExpenseDetails? = out!!.voucherPhotoEntry
            if (null != photoEntry) {
                // Arguments are positional, so any change to the DailyExpenseDetails constructor
                // order must be mirrored here and in ExpenseDetailRecordCallback, which builds the
                // same entry.
                val expenseEntry = DailyExpenseDetails(
                    id.element,
                    photoEntry.expDetCd,
                    photoEntry.expDate,
                    photoEntry.executiveCd,
                    photoEntry.projectCd,
                    photoEntry.expCatCd,
                    photoEntry.expAmount,
                    photoEntry.remark1,
                    photoEntry.remark2,
                    photoEntry.remark3,
                    photoEntry.downloadTime,
                    "N",
                    photoEntry.updatedByUser,
                    photoEntry.updatedDate,
                    photoEntry.officeTaskCd,
                    photoEntry.inTime,
                    photoEntry.outTime,
                    photoEntry.taskName,
                    photoEntry.startLongitude,
                    photoEntry.startLatitude,
                    photoEntry.endLongitude,
                    photoEntry.endLatitude,
                    photoEntry.voucherAmount,
                    photoEntry.vehicleTypeCd,
                    photoEntry.startKM,
                    photoEntry.endKM,
                    photoEntry.image1,
                    "I",
                    photoEntry.image2,
                    "I",
                    photoEntry.description,
                    photoEntry.approver1,
                    photoEntry.approver2,
                    photoEntry.approver3,
                    photoEntry.voucherStatus,
                    photoEntry.vehicleRate,
                    photoEntry.prepaidCardFlag,
                    photoEntry.clientCd,
                    dailyExpenseDetail.managerCd
                )
                // If the activity reference yields null, the !! throws and the entry is not
                // stored.
                MasterLocalDao(owner.activityReference.get()!!).addDailyExpenseDetail(expenseEntry)
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Result>, t: Throwable) {
        // Nothing in this callback reports the failure beyond this log line.
        Log.e("VoucherPhotoUPError--", t.getLocalizedMessage() + "")
    }
}

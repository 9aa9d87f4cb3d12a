/*
 * Handles the server's reply to the expense record upload that goes out once both voucher image
 * URLs are known. It rebuilds the returned entry and writes it to the local database through
 * MasterLocalDao. The local id comes from the shared IntRef and the manager code from the original
 * local detail; every other field comes from the server copy. A failed request is only logged, and
 * any exception while handling the reply is printed, so nothing is retried.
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
internal class ExpenseDetailRecordCallback(
    private val id: Ref.IntRef,
    private val dailyExpenseDetail: DailyExpenseDetails,
    private val owner: UploadDailyExpenseDetailPhotoToServerDb
) : Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try {
            // A null body throws here and lands in the catch below, so no local row is written.
            val out = response.body()!!
            val photoEntry: DailyExpenseDetails? = out.voucherPhotoEntry
            if (null != photoEntry) {
                // Fields are copied by position into the constructor. The fixed "N" and the two
                // "I" values replace whatever the server sent in those positions, and the id slot
                // takes the local id instead of the server's.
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
                // The context comes from the owner's activity reference; if that yields null, the
                // !! throws and the entry is not stored.
                MasterLocalDao(
                    owner.activityReference.get()!!
                ).addDailyExpenseDetail(expenseEntry)
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Result>, t: Throwable) {
        Log.e("VoucherPhotoUPError--", t.localizedMessage + "")
    }
}

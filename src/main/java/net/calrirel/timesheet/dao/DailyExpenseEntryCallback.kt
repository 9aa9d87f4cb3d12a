/*
 * Receives the server's reply to a daily expense voucher upload and writes the confirmed record
 * into the local database. The callback carries the local row id, two image flags and the original
 * detail, because the reply lacks them. A write happens only when the reply's error flag is false
 * and it holds a voucherEntry. Any exception along the way is printed and the reply is dropped.
 */
package net.calrirel.timesheet.dao

import android.content.Context
import android.util.Log
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DailyExpenseEntryCallback (private val id: Int, private val imageFlag1: String, private val imageFlag2: String, private val dailyExpenseDetail: DailyExpenseDetails, private val uploader: ServerUploadDao.UploadDailyExpenseDetailToServerDb): Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try {
            // Either !! throws when the body or its error field is null, and the outer catch
            // absorbs that, so such replies are ignored.
            val error = response.body()!!.error!!

            // checking the response
            if (!error) {
                try {
                    Log.d("Voucher Entry S--", "" + response.body()!!.message)
                    val c = response.body()!!.voucherEntry
                    if (c != null) {
                        // Most fields come from the server copy. The id, imageFlag1, imageFlag2
                        // and managerCd come from this callback's own values instead, and the
                        // literal "N" fills the slot before updatedByUser.
                        val dailyExpense = DailyExpenseDetails(
                            id,
                            c.expDetCd,
                            c.expDate,
                            c.executiveCd,
                            c.projectCd, c.expCatCd, c.expAmount, c.remark1, c.remark2, c.remark3, c.downloadTime,
                            "N", c.updatedByUser, c.updatedDate,
                            c.officeTaskCd, c.inTime, c.outTime, c.taskName,
                            c.startLongitude, c.startLatitude,
                            c.endLongitude, c.endLatitude,
                            c.voucherAmount, c.vehicleTypeCd, c.startKM, c.endKM, c.image1, imageFlag1, c.image2, imageFlag2, c.description, c.approver1, c.approver2, c.approver3, c.voucherStatus, c.vehicleRate, c.prepaidCardFlag, c.clientCd, dailyExpenseDetail.managerCd
                        )

                            // If activityReference.get() yields null, the !! throws and the inner
                            // catch prints it, so nothing is stored.
                            val localDb =
                                MasterLocalDao((uploader.activityReference.get() as Context?)!!)
                            localDb.addDailyExpenseDetail(dailyExpense)

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onFailure(call: Call<Result>, t: Throwable) {
        Log.e("Voucher Entry Error--", t.localizedMessage + "")
    }
}

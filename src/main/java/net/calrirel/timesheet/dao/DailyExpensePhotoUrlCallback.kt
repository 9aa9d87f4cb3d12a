/*
 * Continues a two-step voucher photo upload by taking the reply to the file upload, recording the
 * returned URL on the server and mirroring the server's copy locally. The first reply must carry a
 * non-empty fileUrl, which becomes the second image URL, while the first image URL comes from the
 * stored expense record. The follow-up request sends both URLs with the row and audit values held
 * here. Its nested callback rebuilds a DailyExpenseDetails from voucherPhotoEntry and saves it
 * through MasterLocalDao. Errors at either step are printed or logged, not rethrown.
 */
package net.calrirel.timesheet.dao

import android.content.Context
import android.text.TextUtils
import android.util.Log
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DailyExpensePhotoUrlCallback (private var image1Url: String, private val dailyExpense: DailyExpenseDetails,
                                    private var image2Url: String, private val uploader: ServerUploadDao.UploadDailyExpenseDetailPhotoToServerDb, private val id: Int, private val expDetCd: Int, private val executiveCd: Int?, private val updatedStatus: String?, private val updatedByUser: String?, private val updatedDate: String?, private val dailyExpenseDetail: DailyExpenseDetails): Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try {
            // A null image1 in the stored record, or a null body or fileUrl, throws here. The flow
            // then ends in the outer catch before any second request is made.
            image1Url = dailyExpense.image1!!
            image2Url = response.body()!!.fileUrl!!
            // An empty URL, for example fileUrl = "", skips the second request entirely. No error
            // flag is checked at this stage, only the URL.
            if (!TextUtils.isEmpty(image2Url)) {
                uploader.requestInterface.uploadDailyExpenseDetailPhotosRecord(id, expDetCd, executiveCd, updatedStatus, updatedByUser, updatedDate, image1Url, image2Url, APIUrl.APP_NAME, "DailyExpenseDetails")
                    .enqueue(object : Callback<Result> {
                        override fun onResponse(call: Call<Result>, response: Response<Result>) {
                            try {
                                val dd = response.body()!!.voucherPhotoEntry
                                if (dd != null) {
                                    // This local dailyExpense shadows the constructor property.
                                    // Both image flags are fixed to "I", and managerCd comes from
                                    // dailyExpenseDetail, not from the reply.
                                    val dailyExpense = DailyExpenseDetails(
                                        id,
                                        dd.expDetCd,
                                        dd.expDate,
                                        dd.executiveCd,
                                        dd.projectCd, dd.expCatCd, dd.expAmount, dd.remark1, dd.remark2, dd.remark3, dd.downloadTime,
                                        "N", dd.updatedByUser, dd.updatedDate,
                                        dd.officeTaskCd, dd.inTime, dd.outTime, dd.taskName, dd.startLongitude, dd.startLatitude,
                                        dd.endLongitude, dd.endLatitude, dd.voucherAmount, dd.vehicleTypeCd, dd.startKM, dd.endKM, dd.image1, "I", dd.image2, "I", dd.description, dd.approver1, dd.approver2, dd.approver3, dd.voucherStatus, dd.vehicleRate, dd.prepaidCardFlag, dd.clientCd, dailyExpenseDetail.managerCd
                                    )

                                    val localDb =
                                        MasterLocalDao((uploader.activityReference.get() as Context?)!!)
                                    localDb.addDailyExpenseDetail(dailyExpense)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFailure(call: Call<Result>, t: Throwable) {
                            Log.e("VoucherPhotoUPError--", t.localizedMessage + "")
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onFailure(call: Call<Result>, t: Throwable) {
        Log.e("2_VoucherPhotoUPError--", t.localizedMessage + "")
    }
}

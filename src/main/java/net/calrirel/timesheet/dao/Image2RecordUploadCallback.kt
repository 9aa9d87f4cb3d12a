/*
 * Handles the reply to the first voucher image upload in the path that sends no second file. It
 * stores the returned URL, puts the local image2 path from dailyExpense1 into image2Url, and sends
 * the expense record with both values. The reply to that record upload goes to
 * RecordSavedCallback, which receives the same id holder and the original detail. Errors are only
 * printed or logged.
 */
package net.calrirel.timesheet.dao

import android.text.TextUtils
import android.util.Log

import kotlin.jvm.internal.Ref

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.dao.ServerUploadDao.UploadDailyExpenseDetailPhotoToServerDb
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.Result

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives the first voucher image URL, takes the second image path as is and uploads the expense record.
 */
internal class Image2RecordUploadCallback(
    private val image1Url: Ref.ObjectRef<String?>,
    private val image2Url: Ref.ObjectRef<String?>,
    private val dailyExpense1: DailyExpenseDetails,
    private val owner: UploadDailyExpenseDetailPhotoToServerDb,
    private val id: Ref.IntRef,
    private val expDetCd: Ref.IntRef,
    private val executiveCd: Ref.ObjectRef<Int?>,
    private val updatedStatus: Ref.ObjectRef<String?>,
    private val updatedByUser: Ref.ObjectRef<String?>,
    private val updatedDate: Ref.ObjectRef<String?>,
    private val dailyExpenseDetail: DailyExpenseDetails
) : Callback<Result> {
    constructor(image1Url: String?, image2Url: String?, dailyExpense1: DailyExpenseDetails, owner: UploadDailyExpenseDetailPhotoToServerDb, id: Int, expDetCd: Int, executiveCd: Int?, updatedStatus: String?, updatedByUser: String?, updatedDate: String?, dailyExpenseDetail: DailyExpenseDetails) :
            this(objectRef(image1Url), objectRef(image2Url), dailyExpense1, owner, intRef(id), intRef(expDetCd), objectRef(executiveCd), objectRef(updatedStatus), objectRef(updatedByUser), objectRef(updatedDate), dailyExpenseDetail)

    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try {
            image1Url.element = response.body()!!.fileUrl!!
            // The path is copied without any upload, so the record carries this value in the
            // second image slot; a null image2 throws and is caught.
            image2Url.element = dailyExpense1.image2!!
            // Only the first URL is checked before the record goes out, since the second value is
            // taken from the local detail.
            if (!TextUtils.isEmpty(image1Url.element)) {
                val call: Call<Result> = owner.requestInterface.uploadDailyExpenseDetailPhotosRecord(
                    id.element,
                    expDetCd.element,
                    executiveCd.element,
                    updatedStatus.element,
                    updatedByUser.element,
                    updatedDate.element,
                    image1Url.element,
                    image2Url.element,
                    APIUrl.APP_NAME,
                    "DailyExpenseDetails"
                )
                // Passes the same id holder so that the stored row keeps the local id.
                call.enqueue(RecordSavedCallback(id, dailyExpenseDetail, owner))
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Result>, t: Throwable) {
        Log.e("1_VoucherPhotoUPError--", t.getLocalizedMessage() + "")
    }
}

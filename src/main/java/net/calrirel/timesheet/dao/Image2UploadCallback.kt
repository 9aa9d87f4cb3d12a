/*
 * Handles the reply to the second voucher image upload started by Image1UploadCallback and writes
 * the returned URL into the shared holder. When both URL holders are non-empty, it sends the
 * expense record with the ids, status, user and date held in the other shared Refs. The server's
 * reply to that record goes to ExpenseDetailRecordCallback for local storage.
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
 * Receives the second voucher image URL and, once both URLs are known, uploads the expense record.
 */
internal class Image2UploadCallback(
    private val image2Url: Ref.ObjectRef<String?>,
    private val image1Url: Ref.ObjectRef<String?>,
    private val owner: UploadDailyExpenseDetailPhotoToServerDb,
    private val id: Ref.IntRef,
    private val expDetCd: Ref.IntRef,
    private val executiveCd: Ref.ObjectRef<Int?>,
    private val updatedStatus: Ref.ObjectRef<String?>,
    private val updatedByUser: Ref.ObjectRef<String?>,
    private val updatedDate: Ref.ObjectRef<String?>,
    private val dailyExpenseDetail: DailyExpenseDetails
) : Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try {
            // A null body or null fileUrl throws and is caught, so the record is never sent.
            image2Url.element = response.body()!!.fileUrl!!
            // image1Url was filled by Image1UploadCallback through the same holder object;
            // TextUtils.isEmpty counts both null and empty as empty.
            if (!TextUtils.isEmpty(image1Url.element) && !TextUtils.isEmpty(image2Url.element)) {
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
                call.enqueue(ExpenseDetailRecordCallback(id, dailyExpenseDetail, owner))
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Result>, t: Throwable) {
        Log.e("2_VoucherPhotoUPError--", t.localizedMessage + "")
    }
}

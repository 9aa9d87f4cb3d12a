/*
 * Handles the reply to the first voucher image upload by storing the returned file URL. If the
 * second image file exists on disk, it then uploads that file as multipart form data and hands the
 * shared state to Image2UploadCallback. The Ref holders are passed on as the same objects, so the
 * image1Url written here is what that callback reads when it checks both URLs. The secondary
 * constructor wraps plain values in new holders through objectRef and intRef.
 */
package net.calrirel.timesheet.dao

import android.text.TextUtils
import android.util.Log

import java.io.File

import kotlin.jvm.internal.Ref

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.APIService.RequestInterface
import net.calrirel.timesheet.dao.ServerUploadDao.UploadDailyExpenseDetailPhotoToServerDb
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.Result

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Receives the first voucher image URL and then uploads the second voucher image file.
 */
internal class Image1UploadCallback(
    private val image1Url: Ref.ObjectRef<String?>,
    private val dailyExpense1: DailyExpenseDetails,
    private val retrofitPhoto: Retrofit,
    private val executiveCd: Ref.ObjectRef<Int?>,
    private val expDetCd: Ref.IntRef,
    private val updatedByUser: Ref.ObjectRef<String?>,
    private val image2Url: Ref.ObjectRef<String?>,
    private val owner: UploadDailyExpenseDetailPhotoToServerDb,
    private val id: Ref.IntRef,
    private val updatedStatus: Ref.ObjectRef<String?>,
    private val updatedDate: Ref.ObjectRef<String?>,
    private val dailyExpenseDetail: DailyExpenseDetails
) : Callback<Result> {
    /**
     * Lets callers pass plain values. Each value is wrapped in a fresh holder, so later writes
     * through the holders are not seen by the caller's own variables.
     */
    constructor(image1Url: String?, dailyExpense1: DailyExpenseDetails, retrofitPhoto: Retrofit, executiveCd: Int?, expDetCd: Int, updatedByUser: String?, image2Url: String?, owner: UploadDailyExpenseDetailPhotoToServerDb, id: Int, updatedStatus: String?, updatedDate: String?, dailyExpenseDetail: DailyExpenseDetails) :
            this(objectRef(image1Url), dailyExpense1, retrofitPhoto, objectRef(executiveCd), intRef(expDetCd), objectRef(updatedByUser), objectRef(image2Url), owner, intRef(id), objectRef(updatedStatus), objectRef(updatedDate), dailyExpenseDetail)

    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try {
            // A null body or null fileUrl throws and is caught below, which ends the chain without
            // uploading the second image.
            image1Url.element = response.body()!!.fileUrl!!
            // Both checks must pass. When image2 names no existing file, nothing further is sent
            // and no record upload follows from this callback; a null image2 path throws instead.
            if (!TextUtils.isEmpty(image1Url.element) && File(dailyExpense1.image2!!).exists()) {
                val requestInterface: RequestInterface = retrofitPhoto.create(RequestInterface::class.java)
                val file = File(dailyExpense1.image2!!)
                val reqFile: RequestBody =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file)
                // This request goes through the photo Retrofit instance rather than the owner's
                // request interface. The file name is sent both in the multipart part and as a
                // separate field.
                val call: Call<Result> = requestInterface.uploadVoucherFile(
                    MultipartBody.Part.createFormData("uploaded_file", file.name, reqFile),
                    executiveCd.element,
                    expDetCd.element,
                    2,
                    file.name,
                    "upload",
                    "Vouchers",
                    updatedByUser.element,
                    APIUrl.APP_NAME,
                    "DailyExpenseDetails"
                )
                call.enqueue(
                    Image2UploadCallback(
                        image2Url,
                        image1Url,
                        owner,
                        id,
                        expDetCd,
                        executiveCd,
                        updatedStatus,
                        updatedByUser,
                        updatedDate,
                        dailyExpenseDetail
                    )
                )
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Result>, t: Throwable) {
        Log.e("1_VoucherPhotoUPError--", t.localizedMessage + "")
    }
}

/**
 * Used by the secondary constructors to wrap a plain value in a new holder that the chained
 * callbacks can share and overwrite.
 */
internal fun <T> objectRef(value: T) = Ref.ObjectRef<T>().also { it.element = value }
internal fun intRef(value: Int) = Ref.IntRef().also { it.element = value }

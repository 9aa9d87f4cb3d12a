/*
 * Completes a profile photo upload: once the server returns the stored file's URL, the URL is
 * registered against the employee row and the server's updated employee record is saved locally.
 * Both replies are handled inside this class, the second by an anonymous callback, and any
 * exception in either is printed rather than propagated.
 */
package net.calrirel.timesheet.dao

import android.content.Context
import android.text.TextUtils
import android.util.Log
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfilePhotoUrlCallback (private var imageUrl: String, private val uploader: ServerUploadDao.UploadProfileToServerDb, private val id: Int?, private val empCd: Int, private val updateByUser: String?): Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try {
            Log.d("Profile PhotoMSG-", "" + response.body()!!.message)
            Log.d("Profile PhotoURL-", "" + response.body()!!.fileUrl)
            // A null body or fileUrl throws here, so the outer catch ends the flow without a
            // second request. An empty URL is stopped by the check below.
            imageUrl = response.body()!!.fileUrl!!
            if (!TextUtils.isEmpty(imageUrl)) {
                // id!! throws when id is null, and that also lands in the outer catch.
                // "Employee_Master" and APIUrl.APP_NAME are sent as fixed strings.
                uploader.requestInterface.uploadProfilePhotoRecord(id!!, empCd, imageUrl, updateByUser, APIUrl.APP_NAME, "Employee_Master")
                    .enqueue(object : Callback<Result> {
                        override fun onResponse(call: Call<Result>, response: Response<Result>) {
                            try {
                                val p = response.body()!!.profilePhoto
                                if (p != null) {
                                    // The local id is used in place of any server value, so the
                                    // saved EmployeeMaster keeps this device's row key. Only a
                                    // non-null profilePhoto in the reply leads to a save.
                                    val profile = EmployeeMaster(
                                        id,
                                        p.employeeCd,
                                        p.employeeName,
                                        p.designationCd,
                                        p.salary,
                                        p.perDayAllowance,
                                        p.empLevel,
                                        p.IQ,
                                        p.updatedByUser,
                                        p.updatedDate,
                                        p.departmentCd, p.departmentName, p.profilePhoto
                                    )
                                    val regReaderLocalDb = MasterLocalDao(uploader.activityReference.get() as Context?)
                                    regReaderLocalDb.saveEmployeeProfileImage(profile)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFailure(call: Call<Result>, t: Throwable) {
                            Log.e("Profile Photo Error--", t.localizedMessage + "")
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Result>, t: Throwable) {
        Log.e("ProfilePhotoUPError--", t.localizedMessage + "")
    }
}

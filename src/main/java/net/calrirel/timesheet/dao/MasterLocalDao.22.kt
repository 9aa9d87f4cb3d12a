package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.ExecutiveDesignationMaster

class MasterLocalDao(private var context: Context, private val scope: CoroutineScope) {
    // Background tasks that save employee and executive designation master records from the
    // server into the local database while showing download progress in a notification.
    companion object {
        /**
         * Saves each employee master record from the server into the local database on a
         * background thread. A notification shows how many records are done out of the total.
         */
        class EmployeeMasterSaveFromServerToLocalDb(dataCount: Int, context: Context?, private val scope: CoroutineScope) :
            AsyncTask<ArrayList<EmployeeMaster>, Void?, Boolean>() {

            var PROGRESS_CURRENT : Int = 0
            var i : Int = 0
            /**
             * The context must be non-null here. Every later get()!! throws if the referenced
             * context has been collected.
             */
            private val activityReference: WeakReference<Context> =
                WeakReference<Context>(context!!)


            private val CHANNEL_ID = "notify_001"
            private var PROGRESS_MAX : Int
            private var build: NotificationCompat.Builder?
            private var notificationId: Int

            init {
                // The maximum comes from dataCount, not from the list passed to execute. The count
                // only reaches the maximum when the caller passes that list's size.
                this.PROGRESS_MAX  = dataCount
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                build!!.setContentTitle("Employee Master Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_download_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                // Both tasks post on the same channel with id 1. If both run at once, each update
                // replaces the other's notification.
                notificationId = 1
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            /**
             * Only the first list argument is processed. With an empty list nothing is written,
             * and the only progress shown is the completion message.
             */
            override fun doInBackground(vararg params: ArrayList<EmployeeMaster>): Boolean? {
                val dao = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao()
                for(data in params[0]){
                    // Each text field that is null or holds the literal text "null" becomes an
                    // empty string, so the !! calls in the update below cannot throw for those
                    // fields. designationCd and departmentCd are not cleaned, so a null in either
                    // throws and ends the task partway through the list.
                    val cleanData : EmployeeMaster = EmployeeMaster(
                        data.employeeCd,
                        (if(data.employeeName != null && !data.employeeName.contentEquals("null")) data.employeeName else ""),
                        data.designationCd!!,
                        (if(data.salary != null && !data.salary.contentEquals("null")) data.salary else ""),
                        (if(data.perDayAllowance != null && !data.perDayAllowance.contentEquals("null")) data.perDayAllowance else ""),
                        (if(data.empLevel != null && !data.empLevel.contentEquals("null")) data.empLevel else ""),
                        (if(data.IQ != null && !data.IQ.contentEquals("null")) data.IQ else ""),
                        (if(data.updatedByUser != null && !data.updatedByUser.contentEquals("null")) data.updatedByUser else ""),
                        (if(data.updatedDate != null && !data.updatedDate.contentEquals("null")) data.updatedDate else ""),
                        data.departmentCd!!,
                        (if(data.departmentName != null && !data.departmentName.contentEquals("null")) data.departmentName else ""),
                        (if(data.profilePhoto != null && !data.profilePhoto.contentEquals("null")) data.profilePhoto else ""),
                        (if(data.mobileNo1 != null && !data.mobileNo1.contentEquals("null")) data.mobileNo1 else ""),
                        (if(data.mobileNo2 != null && !data.mobileNo2.contentEquals("null")) data.mobileNo2 else ""),
                        (if(data.email != null && !data.email.contentEquals("null")) data.email else ""),
                        (if(data.birthDate != null && !data.birthDate.contentEquals("null")) data.birthDate else ""),
                        (data.active ?: 0)
                    )
                    // A record whose employeeCd is already stored is updated in place. Otherwise
                    // it is inserted. Running the same list twice therefore leaves one row per
                    // employeeCd.
                    val existingEmployeeMaster : EmployeeMaster? =
                        dao.findEmployeeMasterByEmployeeCd(cleanData.employeeCd)
                    if (existingEmployeeMaster != null) {
                        dao.updateEmployeeMasterByClientCd(
                            cleanData.employeeName!!,
                            cleanData.designationCd!!,
                            cleanData.salary!!,
                            cleanData.perDayAllowance!!,
                            cleanData.empLevel!!,
                            cleanData.IQ!!,
                            cleanData.updatedByUser!!,
                            cleanData.updatedDate!!,
                            cleanData.departmentCd!!,
                            cleanData.departmentName!!,
                            cleanData.profilePhoto!!,
                            cleanData.mobileNo1!!,
                            cleanData.mobileNo2!!,
                            cleanData.email!!,
                            cleanData.birthDate!!,
                            cleanData.active!!, cleanData.employeeCd)
                        Log.e("EmployeeMaster","Updated")
                    } else {
                        dao.insertEmployeeMaster(cleanData)
                        Log.e("EmployeeMaster","Inserted")
                    }
                    // The count starts at 1, so the third record of a 10-record list shows "3 /
                    // 10" with the bar at 3 of 10.
                    PROGRESS_CURRENT = ++i
                    activityReference.get()!!.let {
                        NotificationManagerCompat.from(it).apply {
                            build!!.setContentTitle("Employee Master")
                                .setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                                .setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)

                            notify(notificationId, build!!.build())
                        }
                    }
                }
                return false
            }

            /**
             * setProgress(0, 0, false) removes the bar. The title left from the last loop pass
             * stays, or the initial download title stays if the list was empty.
             */
            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                activityReference.get()!!.let {
                    NotificationManagerCompat.from(it).apply {
                        build!!.setContentText("Download complete")
                            .setProgress(0, 0, false)
                        notify(notificationId, build!!.build())
                    }
                }

            }
        }

        /**
         * Same flow as the employee task, applied to executive designation master records.
         */
        class ExecutiveDesignationMasterSaveFromServerToLocalDb(dataCount: Int, context: Context?, private val scope: CoroutineScope) :
            AsyncTask<ArrayList<ExecutiveDesignationMaster>, Void?, Boolean>() {

            var PROGRESS_CURRENT : Int = 0
            var i : Int = 0
            private val activityReference: WeakReference<Context> =
                WeakReference<Context>(context!!)


            private val CHANNEL_ID = "notify_001"
            private var PROGRESS_MAX : Int
            private var build: NotificationCompat.Builder?
            private var notificationId: Int

            init {
                this.PROGRESS_MAX  = dataCount
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                build!!.setContentTitle("Executive Designation Master Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_download_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                notificationId = 1
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun doInBackground(vararg params: ArrayList<ExecutiveDesignationMaster>): Boolean? {
                val dao = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao()
                for(data in params[0]){
                    // Null or "null" text fields become an empty string, and a missing
                    // departmentCd becomes 0, so every !! in the update call below holds.
                    val cleanData : ExecutiveDesignationMaster = ExecutiveDesignationMaster(
                        data.exeDesCd,
                        (if(data.execDesgName != null && !data.execDesgName.contentEquals("null")) data.execDesgName else ""),
                        (if(data.remark != null && !data.remark.contentEquals("null")) data.remark else ""),
                        (data.departmentCd ?: 0),
                        (if(data.updatedByUser != null && !data.updatedByUser.contentEquals("null")) data.updatedByUser else ""),
                        (if(data.updatedDate != null && !data.updatedDate.contentEquals("null")) data.updatedDate else ""),
                    )
                    // The lookup key is exeDesCd. A match is updated in place, and anything else
                    // is inserted.
                    val existingExecutiveDesignationMaster : ExecutiveDesignationMaster? =
                        dao.findExecutiveDesignationMasterByEmployeeCd(cleanData.exeDesCd)
                    if (existingExecutiveDesignationMaster != null) {
                        dao.updateExecutiveDesignationMasterByClientCd(
                            cleanData.execDesgName!!,
                            cleanData.remark!!,
                            cleanData.departmentCd!!,
                            cleanData.updatedByUser!!,
                            cleanData.updatedDate!!, cleanData.exeDesCd)
                        Log.e("ExeDesgMaster","Updated")
                    } else {
                        dao.insertExecutiveDesignationMaster(cleanData)
                        Log.e("ExeDesgMaster","Inserted")
                    }
                    // The count starts at 1, so the first record of a 5-record list shows "1 / 5".
                    PROGRESS_CURRENT = ++i
                    activityReference.get()!!.let {
                        NotificationManagerCompat.from(it).apply {
                            build!!.setContentTitle("Executive Designation Master")
                                .setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                                .setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)

                            notify(notificationId, build!!.build())
                        }
                    }
                }
                return false
            }

            /**
             * Clearing the progress with zeros hides the bar, and the text changes to the
             * completion message under the title last set.
             */
            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                activityReference.get()!!.let {
                    NotificationManagerCompat.from(it).apply {
                        build!!.setContentText("Download complete")
                            .setProgress(0, 0, false)
                        notify(notificationId, build!!.build())
                    }
                }

            }
        }

    }
}

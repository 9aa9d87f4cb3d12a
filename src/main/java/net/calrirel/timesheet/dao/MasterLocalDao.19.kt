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
import net.calrirel.timesheet.model.ClientMaster
import net.calrirel.timesheet.model.UserRightsMaster

/**
 * The save tasks sit in the companion object, so they never touch this instance's context or scope
 * and receive their own.
 */
class MasterLocalDao(context: Context, scope: CoroutineScope) {

    private var context: Context = context
    private val scope: CoroutineScope = scope

    companion object {

        // Saves user rights records from the server into the local database, showing progress in a notification.
        class UserRightsMasterSaveFromServerToLocalDb(dataCount: Int, activity: Context?, scope: CoroutineScope) :
            AsyncTask<ArrayList<UserRightsMaster>, Void, Boolean>() {
            /**
             * Throws at construction if no context is given. Later uses of get()!! throw if the
             * context has been garbage-collected.
             */
            private val activityReference: WeakReference<Context> = WeakReference(activity!!)
            private val scope: CoroutineScope = scope

            private val CHANNEL_ID = "notify_001"

            /**
             * Built at construction, so the context must still be alive when the task is created.
             */
            private var builder: NotificationCompat.Builder? = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                .apply {
                    setContentTitle("User Rights Download")
                    setContentText("Download in progress")
                    setSmallIcon(R.drawable.ic_download_notification)
                    priority = NotificationCompat.PRIORITY_HIGH
                }

            /**
             * Both download tasks post on channel "notify_001" with id 1. While both run, each
             * update replaces the other's notification.
             */
            private var notificationId = 1
            var PROGRESS_CURRENT: Int = 0

            /**
             * Taken from the caller rather than from the list size. With a dataCount of 50, after
             * 10 rows the text reads "10 / 50".
             */
            private var PROGRESS_MAX = dataCount
            var i: Int = 0

            override fun doInBackground(vararg params: ArrayList<UserRightsMaster>): Boolean? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)!!
                val timeSheetDao = db.timeSheetDao()
                // Only the first list argument is read. With an empty list no progress is posted,
                // but onPostExecute still shows "Download complete".
                for(userRightsMaster in params[0]){
                    // Replace missing or "null" values with empty strings
                    val userRightsType:String? = if(userRightsMaster.userRightsType!=null && !userRightsMaster.userRightsType.contentEquals("NULL")) userRightsMaster.userRightsType else ""
                    val remark:String? = if(userRightsMaster.remark!=null && !userRightsMaster.remark.contentEquals("null")) userRightsMaster.remark else ""
                    val updatedByUser:String? = if(userRightsMaster.updatedByUser!=null && !userRightsMaster.updatedByUser.contentEquals("null")) userRightsMaster.updatedByUser else ""
                    val updatedDate:String? = if(userRightsMaster.updatedDate!=null && !userRightsMaster.updatedDate.contentEquals("null")) userRightsMaster.updatedDate else ""
                    val userRightsCd = userRightsMaster.userRightsCd
                    // Rebuilds the record from the cleaned values, so every string handed on below
                    // is non-null and the !! checks in the update call cannot throw.
                    val userRightsMaster = UserRightsMaster(userRightsCd,userRightsType,remark,updatedByUser,updatedDate)
                    if(timeSheetDao.findUserRightsMasterByClientCd(userRightsMaster.userRightsCd)!=null){
                        // An existing row is updated field by field; insertUserRightsMaster is
                        // called only when no row with this userRightsCd exists yet.
                        timeSheetDao.updateUserRightsMasterByCd(userRightsMaster.userRightsType!!,userRightsMaster.remark!!,userRightsMaster.updatedByUser!!,userRightsMaster.updatedDate!!,userRightsMaster.userRightsCd)
                        Log.e("UserRightsMa","Updated")
                    }else{
                        timeSheetDao.insertUserRightsMaster(userRightsMaster)
                        Log.e("UserRightsMa","Inserted")
                    }
                    i++
                    PROGRESS_CURRENT = i
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    builder!!.setContentTitle("User Rights Master")
                    builder!!.setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                    // The notification is rebuilt and reposted once per row, so its progress
                    // follows the number of rows processed.
                    builder!!.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    builder!!.color = activityReference.get()!!.resources.getColor(R.color.am)
                    notificationManager.notify(notificationId, builder!!.build())
                }
                // Always returns false, and onPostExecute does not read the result.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                // Runs on the main thread after every row is written, and swaps the progress text
                // for the completion message.
                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                builder!!.setContentText("Download complete")
                // Removes the progress bar
                    .setProgress(0, 0, false)
                notificationManager.notify(notificationId, builder!!.build())
                builder!!.setAutoCancel(true)
            }
        }

        // Saves client master records from the server into the local database, showing progress in a notification.
        class ClientMasterSaveFromServerToLocalDb(dataCount: Int, activity: Context?, scope: CoroutineScope) :
            AsyncTask<ArrayList<ClientMaster>, Void, Boolean>() {
            private val activityReference: WeakReference<Context> = WeakReference(activity!!)
            private val scope: CoroutineScope = scope

            private val CHANNEL_ID = "notify_001"

            private var builder: NotificationCompat.Builder? = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                .apply {
                    setContentTitle("Client Master Download")
                    setContentText("Download in progress")
                    setSmallIcon(R.drawable.ic_download_notification)
                    priority = NotificationCompat.PRIORITY_HIGH
                }

            /**
             * Shares id 1 and the channel with the user-rights task, so the two tasks overwrite
             * one notification.
             */
            private var notificationId = 1
            var PROGRESS_CURRENT: Int = 0

            /**
             * Taken from the caller rather than from the list size. With a dataCount of 50, after
             * 10 rows the text reads "10 / 50".
             */
            private var PROGRESS_MAX = dataCount
            var i: Int = 0

            override fun doInBackground(vararg params: ArrayList<ClientMaster>): Boolean? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)!!
                val timeSheetDao = db.timeSheetDao()
                // Only the first list argument is read. With an empty list no progress is posted,
                // but onPostExecute still shows "Download complete".
                for(clientMaster in params[0]){
                    var clientName:String? = clientMaster.clientName
                    val clientNameMar=clientMaster.clientNameMar
                    val electionName=clientMaster.electionName
                    val acNo=clientMaster.acNo
                    val wardNo=clientMaster.wardNo
                    val party=clientMaster.party
                    val mobileNo=clientMaster.mobileNo
                    val totalSaleAmount=clientMaster.totalSaleAmount
                    val recievedAmount=clientMaster.recievedAmount
                    val balanceAmount=clientMaster.balanceAmount
                    val surplusAmount=clientMaster.surplusAmount
                    val remark=clientMaster.remark
                    val updatedByUser=clientMaster.updatedByUser
                    val updatedDate=clientMaster.updatedDate
                    val clientCd=clientMaster.clientCd
                    val managerCd=clientMaster.managerCd
                    val clientShortCode=clientMaster.clientShortCode
                    val active=clientMaster.active
                    val imageCategory=clientMaster.imageCategory
                    var clientCategory=clientMaster.clientCategory

                    // Replace missing or "null" values with empty strings, and missing numbers with 0
                    if(clientName==null || clientName.contentEquals("NULL")){clientName = ""}
                    val safeClientNameMar:String? = if(clientNameMar!=null && !clientNameMar.contentEquals("null")) clientNameMar else ""
                    val safeElectionName:String? = if(electionName!=null && !electionName.contentEquals("null")) electionName else ""
                    val safeParty:String? = if(party!=null && !party.contentEquals("null")) party else ""
                    val safeMobileNo:String? = if(mobileNo!=null && !mobileNo.contentEquals("null")) mobileNo else ""
                    val safeTotalSaleAmount:String? = if(totalSaleAmount!=null && !totalSaleAmount.contentEquals("null")) totalSaleAmount else ""
                    val safeRecievedAmount:String? = if(recievedAmount!=null && !recievedAmount.contentEquals("null")) recievedAmount else ""
                    val safeBalanceAmount:String? = if(balanceAmount!=null && !balanceAmount.contentEquals("null")) balanceAmount else ""
                    val safeSurplusAmount:String? = if(surplusAmount!=null && !surplusAmount.contentEquals("null")) surplusAmount else ""
                    val safeRemark:String? = if(remark!=null && !remark.contentEquals("null")) remark else ""
                    val safeUpdatedByUser:String? = if(updatedByUser!=null && !updatedByUser.contentEquals("null")) updatedByUser else ""
                    val safeUpdatedDate:String? = if(updatedDate!=null && !updatedDate.contentEquals("null")) updatedDate else ""
                    // Missing numeric codes become 0, so the !! checks on managerCd, wardNo and
                    // active in the update call cannot throw.
                    val safeManagerCd:Int? = managerCd?:0
                    val safeWardNo:Int? = wardNo?:0
                    val safeClientShortCode:String? = if(clientShortCode!=null && !clientShortCode.contentEquals("null")) clientShortCode else ""
                    val safeActive:Int? = active?:0
                    val safeImageCategory:String? = if(imageCategory!=null && !imageCategory.contentEquals("null")) imageCategory else ""
                    if(clientCategory==null || clientCategory.contentEquals("null")){clientCategory =""}

                    // acNo is passed through without a default. On the update path a null acNo
                    // makes the acNo!! check below throw, while the insert path accepts it.
                    val clientMaster = ClientMaster(clientCd,clientName,safeClientNameMar,safeElectionName,acNo,safeWardNo,safeParty,safeMobileNo,safeTotalSaleAmount,safeRecievedAmount,safeBalanceAmount,safeSurplusAmount,safeRemark,safeUpdatedByUser,safeUpdatedDate,safeManagerCd,safeClientShortCode,safeActive,safeImageCategory,clientCategory)
                    if(timeSheetDao.findClientMasterByCd(clientMaster.clientCd)!=null){
                        timeSheetDao.updateClientMasterByClientCd(clientMaster.clientName!!,clientMaster.clientNameMar!!,clientMaster.electionName!!,clientMaster.acNo!!,clientMaster.wardNo!!,clientMaster.party!!,clientMaster.mobileNo!!,clientMaster.totalSaleAmount!!,clientMaster.recievedAmount!!,clientMaster.balanceAmount!!,clientMaster.surplusAmount!!,clientMaster.remark!!,clientMaster.updatedByUser!!,clientMaster.updatedDate!!,clientMaster.managerCd!!,clientMaster.clientShortCode!!,clientMaster.active!!,clientMaster.imageCategory!!,clientMaster.clientCategory!!,clientMaster.clientCd)
                        Log.e("ClientMa","Updated")
                    }else{
                        timeSheetDao.insertClientMaster(clientMaster)
                        Log.e("ClientMa","Inserted")
                    }
                    i++
                    PROGRESS_CURRENT = i
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    builder!!.setContentTitle("Client Master")
                    builder!!.setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                    builder!!.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    builder!!.color = activityReference.get()!!.resources.getColor(R.color.am)
                    notificationManager.notify(notificationId, builder!!.build())
                }
                // Always returns false, and onPostExecute does not read the result.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                // Runs on the main thread after every row is written, and swaps the progress text
                // for the completion message.
                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                builder!!.setContentText("Download complete")
                // Removes the progress bar
                    .setProgress(0, 0, false)
                notificationManager.notify(notificationId, builder!!.build())
                builder!!.setAutoCancel(true)
            }
        }
    }
}

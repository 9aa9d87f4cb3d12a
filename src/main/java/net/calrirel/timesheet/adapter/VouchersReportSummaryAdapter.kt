/*
 * Renders a list of expense vouchers in a RecyclerView and lets authorised users approve, validate
 * and settle them. onBindViewHolder fills each row and wires its approval icons, which check the
 * logged-in user's rights through checkUserType and then flip one approver flag through
 * uploadData. A row tap by an Admin opens voucherValidatePopUp, which recomputes a vehicle rate
 * and amount and saves through saveVoucherCheck or saveVoucherStatus. Every write goes to
 * MasterLocalDao first and then starts SyncDataService.syncVoucherEntry. The popup views and
 * alertDialog live in adapter fields that each popup overwrites, so only the most recently opened
 * dialog can be reached through them.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import de.hdodenhof.circleimageview.CircleImageView
import java.io.Serializable
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.VoucherEntryActivity
import net.calrirel.timesheet.activity.VoucherStatusActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.service.SyncDataService
import net.calrirel.timesheet.utility.Validation

/**
 * mContext is used to build dialogs, open the DAO, load images and start activities;
 * goToMainActivity casts it to VoucherStatusActivity, so every path that ends there needs the
 * adapter to have been built with that activity. Items in vouchersList are read by adapter
 * position and have their approver fields changed in place by uploadData.
 */
class VouchersReportSummaryAdapter(val mContext: Context, val vouchersList: List<DailyExpenseDetails>) :
    RecyclerView.Adapter<VouchersReportSummaryAdapter.MyViewHolder>() {

    private val TAG = "VouchRepSummAdapter"
    private var itemClickListener: ItemClickListener? = null
    /**
     * These popup view fields stay null until voucherValidatePopUp first runs and are then
     * reassigned from each new dialog. The text watcher and the save and status listeners read the
     * fields, not locals, so they always act on the views of the latest popup.
     */
    private var textViewEmpName: TextView? = null
    private var textViewExpCatName: TextView? = null
    private var textViewVehicleType: TextView? = null
    private var textViewStartKM: TextView? = null
    private var textViewEndKM: TextView? = null
    private var textViewDistance: TextView? = null
    private var textViewVehicleRate: TextView? = null
    private var textViewSavedExpAmt: TextView? = null
    private var textViewNewExpAmt: TextView? = null
    private var editTextFuelRate: EditText? = null
    private var editTextAverage: EditText? = null
    private var editTextRemark: EditText? = null
    private var saveButton: Button? = null
    private var checkButton: Button? = null
    private var textViewVoucherStatus: TextView? = null
    private var linearLayoutVehicleDetails: LinearLayout? = null
    private var linearVehicleRateDetail: LinearLayout? = null
    private var linearNewExpAmt: LinearLayout? = null
    /**
     * voucherValidatePopUp and imagePopUp both store their dialog here, each replacing the other;
     * the save confirmation dismisses whatever dialog the field holds at that moment.
     */
    private var alertDialog: AlertDialog? = null
    private var imageView: ImageView? = null
    /**
     * Sent to VoucherEntryActivity as the "FlagEdit" extra by editVoucher; being a public var,
     * callers may change it before a row's menu icon is tapped.
     */
    var flagEdit = 1
    /**
     * This instance is built by a plain constructor call and is passed as the second argument of
     * every SyncDataService created in this adapter.
     */
    var activity = VoucherStatusActivity()

    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Looks up each row view once per inflated layout so binding can reuse the references. The
     * init block routes both the whole row and the menu icon to onClick, but onBindViewHolder
     * later gives the menu icon its own listener, so after binding only the row itself reaches
     * onClick.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var imgMenuOptions: ImageView = itemView.findViewById(R.id.imgMenuOptions)
        var imgLocation: ImageView = itemView.findViewById(R.id.imgLocation)
        var imgPhoto: CircleImageView = itemView.findViewById(R.id.imgPhoto)
        var textViewEmployeeName: TextView = itemView.findViewById(R.id.textViewEmployeeName)
        var textViewEmpDesg: TextView = itemView.findViewById(R.id.textViewEmpDesg)
        var textViewDate: TextView = itemView.findViewById(R.id.textViewDate)
        var textViewLocation: TextView = itemView.findViewById(R.id.textViewLocation)
        var linearVoucherImage: LinearLayout = itemView.findViewById(R.id.linearVoucherImage)
        var imgVoucherImage1: ImageView = itemView.findViewById(R.id.imgVoucherImage1)
        var imgVoucherImage2: ImageView = itemView.findViewById(R.id.imgVoucherImage2)

        var textViewClientName: TextView = itemView.findViewById(R.id.textViewClientName)
        var textViewProjectName: TextView = itemView.findViewById(R.id.textViewProjectName)
        var textViewManagerName: TextView = itemView.findViewById(R.id.textViewManagerName)
        var textViewExpCatName: TextView = itemView.findViewById(R.id.textViewExpCatName)
        var textViewExpAmount: TextView = itemView.findViewById(R.id.textViewExpAmount)
        var textViewVoucherStatus: TextView = itemView.findViewById(R.id.textViewVoucherStatus)

        var linearVehicleDetail: LinearLayout = itemView.findViewById(R.id.linearVehicleDetail)
        var textViewVehicleType: TextView = itemView.findViewById(R.id.textViewVehicleType)
        var textViewStartKM: TextView = itemView.findViewById(R.id.textViewStartKM)
        var textViewEndKM: TextView = itemView.findViewById(R.id.textViewEndKM)
        var textViewDistance: TextView = itemView.findViewById(R.id.textViewDistance)
        var textViewVehicleRate: TextView = itemView.findViewById(R.id.textViewVehicleRate)

        var textViewDescription: TextView = itemView.findViewById(R.id.textViewDescription)
        var textViewRemark1: TextView = itemView.findViewById(R.id.textViewRemark1)
        var textViewRemark2: TextView = itemView.findViewById(R.id.textViewRemark2)
        var textViewRemark3: TextView = itemView.findViewById(R.id.textViewRemark3)

        var textViewApproveManager: TextView = itemView.findViewById(R.id.textViewApproveManager)
        var textViewApproveAdmin: TextView = itemView.findViewById(R.id.textViewApproveAdmin)
        var textViewApproveDirector: TextView = itemView.findViewById(R.id.textViewApproveDirector)

        init {
            imgMenuOptions.setOnClickListener(this)
            itemView.setOnClickListener(this)

        }

        /**
         * The role is read fresh from the stored user on every tap, and userType must not be null
         * because of the !! assertion. Unlike the approval icons, which go through checkUserType
         * and the rights list, this test compares userType itself with exactly "Admin", and only
         * then opens the validation popup for the holder's current position.
         */
        override fun onClick(p0: View) {
            val userDetails = MasterLocalDao(mContext).getUserDetail()
            val user_type = userDetails.userType
            if (user_type!!.contentEquals("Admin")) {
                voucherValidatePopUp(position)
            }
        }
    }

    /**
     * The view is inflated against the parent with attachToRoot false, so it takes the parent's
     * layout params while RecyclerView stays in charge of attaching it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_vouchers_report_summary_employee_list, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Holders are recycled, so every optional view is explicitly set to VISIBLE or GONE in both
     * branches; otherwise a view hidden for one voucher would stay hidden for the next. The whole
     * body sits in one try, so an exception logs and skips the rest of the binding, including the
     * click listeners set near the end.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val statusVoucherList = vouchersList[position]
        try {
            // The image strip appears when at least one of the two images is a valid URL, and each
            // image is then shown only if it is valid on its own. For example, with image1 a valid
            // URL and image2 empty, the strip is visible, image1 loads and image2 is GONE.
            if (URLUtil.isValidUrl(statusVoucherList.image1) || URLUtil.isValidUrl(statusVoucherList.image2)) {
                holder.linearVoucherImage.visibility = LinearLayout.VISIBLE
                if(statusVoucherList.image1 != null && !TextUtils.isEmpty(statusVoucherList.image1)){
                    if(URLUtil.isValidUrl(statusVoucherList.image1)){
                        holder.imgVoucherImage1.visibility = ImageView.VISIBLE
                        Glide.with(holder.itemView.context).load(statusVoucherList.image1!!)
                            .into(holder.imgVoucherImage1)
                    }else{
                        holder.imgVoucherImage1.visibility = ImageView.GONE
                    }
                }else{
                    holder.imgVoucherImage1.visibility = ImageView.GONE
                    Log.e("Image1==",statusVoucherList.image1.toString())
                }
                if(statusVoucherList.image2 != null && !TextUtils.isEmpty(statusVoucherList.image2)){
                    if(URLUtil.isValidUrl(statusVoucherList.image2)){
                        holder.imgVoucherImage2.visibility = ImageView.VISIBLE
                        Glide.with(mContext).load(statusVoucherList.image2)
                            .into(holder.imgVoucherImage2)
                    }else{
                        holder.imgVoucherImage2.visibility = ImageView.GONE
                    }
                }else{
                    holder.imgVoucherImage2.visibility = ImageView.GONE
                }
            } else {
                holder.linearVoucherImage.visibility = LinearLayout.GONE
            }

            // expDate must be in year-month-day form; it is parsed with the first format and shown
            // with the third, which gives a short weekday name followed by day, short month name
            // and year. A null expDate fails the !! in the log call and a different layout fails
            // parse, and in both cases the outer catch ends the binding.
            var dateFormat = SimpleDateFormat("yyyy-MM-dd")
            var dateFormat1 = SimpleDateFormat("dd/MM/yyyy")
            var dateFormat2 = SimpleDateFormat("E, dd MMM yyyy")
            Log.e("date", statusVoucherList.expDate!!.toString())
            var date = dateFormat.parse(statusVoucherList.expDate)
            Log.e("date", date.toString())
            var date1_string = dateFormat2.format(date)
            holder.textViewDate.text = date1_string

            // The profile photo is loaded only from a non-empty valid URL; every other case shows
            // the logo drawable so a recycled holder never keeps another employee's photo.
            if (statusVoucherList.profilePhoto != null && !TextUtils.isEmpty(statusVoucherList.profilePhoto)) {
                if (URLUtil.isValidUrl(statusVoucherList.profilePhoto)) {
                    Glide.with(mContext).load(statusVoucherList.profilePhoto)
                        .into(holder.imgPhoto)
                } else {
                    holder.imgPhoto.setImageResource(R.drawable.logo)
                }
            } else {
                holder.imgPhoto.setImageResource(R.drawable.logo)
            }
            if (!TextUtils.isEmpty(statusVoucherList.exeDesgName)) {
                holder.textViewEmpDesg.visibility = TextView.VISIBLE
                holder.textViewEmpDesg.text = statusVoucherList.exeDesgName
            } else {
                holder.textViewEmpDesg.visibility = TextView.GONE
            }
            // The project line is numbered from one, so the item at position 0 shows "1) " before
            // its project name.
            if (!TextUtils.isEmpty(statusVoucherList.projectName)) {
                holder.textViewProjectName.visibility = TextView.VISIBLE
                holder.textViewProjectName.text = (position + 1).toString() + ") " + statusVoucherList.projectName
            } else {
                holder.textViewProjectName.visibility = TextView.GONE
            }
            if (!TextUtils.isEmpty(statusVoucherList.managerName)) {
                holder.textViewManagerName.visibility = TextView.VISIBLE
                holder.textViewManagerName.text =  statusVoucherList.managerName
            } else {
                holder.textViewManagerName.visibility = TextView.GONE
            }
            if (!TextUtils.isEmpty(statusVoucherList.expCatName)) {
                holder.textViewExpCatName.visibility = TextView.VISIBLE
                holder.textViewExpCatName.text = statusVoucherList.expCatName
            } else {
                holder.textViewExpCatName.visibility = TextView.GONE
            }
            // Only a voucherStatus of exactly 0 counts as Unpaid and is drawn in red; any other
            // value, null included, is shown as Paid in green, and the amount takes the same
            // colour.
            if (statusVoucherList.voucherStatus == 0) {
                holder.textViewVoucherStatus.text = "Unpaid"
                holder.textViewVoucherStatus.setTextColor(mContext.resources.getColor(R.color.colorRed))
                if (!TextUtils.isEmpty(statusVoucherList.expAmount)) {
                    holder.textViewExpAmount.visibility = TextView.VISIBLE
                    holder.textViewExpAmount.text = "\u20B9" + statusVoucherList.expAmount
                    holder.textViewExpAmount.setTextColor(mContext.resources.getColor(R.color.colorRed))
                } else {
                    holder.textViewExpAmount.visibility = TextView.GONE
                }
            } else {
                holder.textViewVoucherStatus.text = "Paid"
                holder.textViewVoucherStatus.setTextColor(mContext.resources.getColor(R.color.colorGreen))
                if (!TextUtils.isEmpty(statusVoucherList.expAmount)) {
                    holder.textViewExpAmount.visibility = TextView.VISIBLE
                    holder.textViewExpAmount.text = "\u20B9 " + statusVoucherList.expAmount
                    holder.textViewExpAmount.setTextColor(mContext.resources.getColor(R.color.colorGreen))
                } else {
                    holder.textViewExpAmount.visibility = TextView.GONE
                }
            }

            // A non-empty vehicleType shows the vehicle block. The "" + concatenations turn a null
            // reading into the text "null" rather than failing.
            if (!TextUtils.isEmpty(statusVoucherList.vehicleType)) {
                holder.linearVehicleDetail.visibility = LinearLayout.VISIBLE
                holder.textViewVehicleType.text = statusVoucherList.vehicleType
                holder.textViewStartKM.text = "" + statusVoucherList.startKM
                holder.textViewEndKM.text = "" + statusVoucherList.endKM
                // The inner try keeps a missing or non-numeric reading from ending the whole
                // binding. Distance is endKM minus startKM, for example 175.5 − 120 = 55.5, passed
                // to Validation().round with 0 places. On failure the distance view keeps whatever
                // text it had before.
                try {
                    var distance = statusVoucherList.endKM!!.toDouble() - statusVoucherList.startKM!!.toDouble()
                    var rounded = Validation().round(distance, 0)
                    holder.textViewDistance.text = "" + rounded
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                holder.textViewVehicleRate.text = "" + statusVoucherList.vehicleRate
            } else {
                holder.linearVehicleDetail.visibility = LinearLayout.GONE
            }

            if (!TextUtils.isEmpty(statusVoucherList.description)) {
                holder.textViewDescription.visibility = TextView.VISIBLE
                holder.textViewDescription.text = statusVoucherList.description
            } else {
                holder.textViewDescription.visibility = TextView.GONE
            }
            if (!TextUtils.isEmpty(statusVoucherList.remark1)) {
                holder.textViewRemark1.visibility = TextView.VISIBLE
                holder.textViewRemark1.text = statusVoucherList.remark1
            } else {
                holder.textViewRemark1.visibility = TextView.GONE
            }
            if (!TextUtils.isEmpty(statusVoucherList.remark2)) {
                holder.textViewRemark2.visibility = TextView.VISIBLE
                holder.textViewRemark2.text = statusVoucherList.remark2
            } else {
                holder.textViewRemark2.visibility = TextView.GONE
            }
            if (!TextUtils.isEmpty(statusVoucherList.remark3)) {
                holder.textViewRemark3.visibility = TextView.VISIBLE
                holder.textViewRemark3.text = statusVoucherList.remark3
            } else {
                holder.textViewRemark3.visibility = TextView.GONE
            }
            // Each approver field drives one icon: approver1 the manager view, approver2 the admin
            // view and approver3 the director view. A value of 0 shows the not-approved drawable,
            // and any other value shows the approved one.
            if (statusVoucherList.approver1 == 0) {
                holder.textViewApproveManager.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_approve_not_24dp,
                        0,
                        0,
                        0
                    )
            } else {
                holder.textViewApproveManager.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_approve_24dp,
                        0,
                        0,
                        0
                    )
            }
            if (statusVoucherList.approver2 == 0) {
                holder.textViewApproveAdmin.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_approve_not_24dp,
                        0,
                        0,
                        0
                    )
            } else {
                holder.textViewApproveAdmin.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_approve_24dp,
                        0,
                        0,
                        0
                    )
            }
            if (statusVoucherList.approver3 == 0) {
                holder.textViewApproveDirector.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_approve_not_24dp,
                        0,
                        0,
                        0
                    )
            } else {
                holder.textViewApproveDirector.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_approve_24dp,
                        0,
                        0,
                        0
                    )
            }
            // This replaces the listener set in the holder's init block, so after binding the menu
            // icon opens the edit screen instead of the Admin popup.
            holder.imgMenuOptions.setOnClickListener {
                editVoucher(position)
            }

            // The tap does nothing unless the user's rights list contains "Admin".
            // statusVoucherList and position are captured when the row is bound, and the
            // confirmation reads approver2 again from that same object when Yes is pressed.
            holder.textViewApproveAdmin.setOnClickListener {
                if (checkUserType("Admin")) {
                    Log.d(TAG, "Id" + statusVoucherList.id)
                    Log.d(TAG, "UpdatedStatus" + statusVoucherList.updatedStatus)
                    Log.d(TAG, "ApproverAdmin" + statusVoucherList.approver2)
                    Log.d(TAG, "UpdatedByUser" + statusVoucherList.updatedByUser)


                    // The choice depends on the value bound for this row: a nonzero approver2
                    // offers to disapprove, zero offers to approve. uploadData receives the
                    // current value and stores its opposite, in the database and in this row.
                    if (statusVoucherList.approver2 != 0) {
                        var builder = AlertDialog.Builder(mContext)
                        builder.setTitle("Admin Approval")
                        builder.setMessage("Do you want to Disapprove the voucher?")
                            .setCancelable(false)
                            .setPositiveButton("Yes") { dialog: DialogInterface, which: Int ->
                                val approve = statusVoucherList.approver2
                                uploadData(position, approve!!, "A")
                                Log.d(TAG, "Disapproved the Voucher" + statusVoucherList.id)
                                // The icon is changed directly instead of notifying the adapter; a
                                // later rebind shows the same state because uploadData has already
                                // written the new value into this voucher's approver2.
                                holder.textViewApproveAdmin.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_approve_not_24dp,
                                    0,
                                    0,
                                    0
                                )
                                dialog.dismiss()
                                Toast.makeText(mContext, "Disapproved", Toast.LENGTH_SHORT).show()
                            }
                            .setNegativeButton("No") { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                            }
                        val alert = builder.create()
                        alert.show()
                    }
                    else {
                        var builder = AlertDialog.Builder(mContext)
                        builder.setTitle("Admin Approval")
                        builder.setMessage("Do you want to Approve the voucher?")
                            .setCancelable(false)
                            .setPositiveButton("Yes") { dialog: DialogInterface, which: Int ->
                                val approve = statusVoucherList.approver2
                                uploadData(position, approve!!, "A")
                                Log.d(TAG, "Approved the Voucher" + statusVoucherList.id)
                                holder.textViewApproveAdmin.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_approve_24dp,
                                    0,
                                    0,
                                    0
                                )
                                dialog.dismiss()
                                Toast.makeText(mContext, "Approved", Toast.LENGTH_SHORT).show()
                            }
                            .setNegativeButton("No") { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                            }
                        val alert = builder.create()
                        alert.show()
                    }
                }
            }
            // Works like the admin icon but needs the "Manager" right and acts on approver1 with
            // the flag "M": a nonzero value offers to disapprove and zero offers to approve, and
            // uploadData stores the opposite value.
            holder.textViewApproveManager.setOnClickListener {
                if (checkUserType("Manager")) {
                    Log.d(TAG, "Id" + statusVoucherList.id)
                    Log.d(TAG, "UpdatedStatus" + statusVoucherList.updatedStatus)
                    Log.d(TAG, "Approve Manager" + statusVoucherList.approver1)
                    Log.d(TAG, "UpdatedByUser" + statusVoucherList.updatedByUser)
                    if (statusVoucherList.approver1 != 0) {
                        var builder = AlertDialog.Builder(mContext)
                        builder.setTitle("Manager Approval")
                        builder.setMessage("Do you want to Disapprove the voucher?")
                            .setCancelable(false)
                            .setPositiveButton("Yes") { dialog: DialogInterface, which: Int ->
                                val approve = statusVoucherList.approver1
                                uploadData(position, approve!!, "M")
                                Log.d(TAG, "Disapproved the Voucher" + statusVoucherList.id)
                                holder.textViewApproveManager.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_approve_not_24dp,
                                    0,
                                    0,
                                    0
                                )
                                dialog.dismiss()
                                Toast.makeText(mContext, "Disapproved", Toast.LENGTH_SHORT).show()
                            }
                            .setNegativeButton("No") { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                            }
                        var alert = builder.create()
                        alert.show()
                    }
                    else {
                        var builder = AlertDialog.Builder(mContext)
                        builder.setTitle("Manager Approval")
                        builder.setMessage("Do you want to Approve the voucher?")
                            .setCancelable(false)
                            .setPositiveButton("Yes") { dialog: DialogInterface, which: Int ->
                                val approve = statusVoucherList.approver1
                                uploadData(position, approve!!, "M")
                                Log.d(TAG, "Approved the Voucher" + statusVoucherList.id)
                                holder.textViewApproveManager.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_approve_24dp,
                                    0,
                                    0,
                                    0
                                )
                                dialog.dismiss()
                                Toast.makeText(mContext, "Approved", Toast.LENGTH_SHORT).show()
                            }
                            .setNegativeButton("No") { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                            }
                        var alert = builder.create()
                        alert.show()
                    }
                }
            }
            // Works like the admin icon but needs the "Director" right and acts on approver3 with
            // the flag "D".
            holder.textViewApproveDirector.setOnClickListener {
                if (checkUserType("Director")) {
                    Log.d(TAG, "Id" + statusVoucherList.id)
                    Log.d(TAG, "UpdatedStatus" + statusVoucherList.updatedStatus)
                    Log.d(TAG, "Approve Director" + statusVoucherList.approver3)
                    Log.d(TAG, "UpdatedByUser" + statusVoucherList.updatedByUser)
                    if (statusVoucherList.approver3 != 0) {
                        var builder = AlertDialog.Builder(mContext)
                        builder.setTitle("Director Approval")
                        builder.setMessage("Do you want to Disapprove the voucher?")
                            .setCancelable(false)
                            .setPositiveButton("Yes") { dialog: DialogInterface, which: Int ->
                                val approve = statusVoucherList.approver3
                                uploadData(position, approve!!, "D")
                                Log.d(TAG, "Disapproved the Voucher" + statusVoucherList.id)
                                holder.textViewApproveDirector.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_approve_not_24dp,
                                    0,
                                    0,
                                    0
                                )
                                dialog.dismiss()
                                Toast.makeText(mContext, "Disapproved", Toast.LENGTH_SHORT).show()
                            }
                            .setNegativeButton("No") { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                            }
                        var alert = builder.create()
                        alert.show()
                    }
                    else {
                        var builder = AlertDialog.Builder(mContext)
                        builder.setTitle("Director Approval")
                        builder.setMessage("Do you want to Approve the voucher?")
                            .setCancelable(false)
                            .setPositiveButton("Yes") { dialog: DialogInterface, which: Int ->
                                val approve = statusVoucherList.approver3
                                uploadData(position, approve!!, "D")
                                Log.d(TAG, "Approved the Voucher" + statusVoucherList.id)
                                holder.textViewApproveDirector.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_approve_24dp,
                                    0,
                                    0,
                                    0
                                )
                                dialog.dismiss()
                                Toast.makeText(mContext, "Approved", Toast.LENGTH_SHORT).show()

                            }
                            .setNegativeButton("No") { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                            }
                        val alert = builder.create()
                        alert.show()
                    }
                }
            }
            // Each thumbnail opens a full-size popup, and the second argument tells imagePopUp
            // which of the two image fields to show.
            holder.imgVoucherImage1.setOnClickListener { imagePopUp(position, 1) }
            holder.imgVoucherImage2.setOnClickListener { imagePopUp(position, 2) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * NEW_TASK together with CLEAR_TASK makes MainActivity the only activity in a fresh task; the
     * cast then finishes the hosting VoucherStatusActivity and throws ClassCastException if
     * mContext is any other kind of context.
     */
    fun goToMainActivity(){
        val intent = Intent(mContext, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent)
        (mContext as VoucherStatusActivity).finish()
    }

    override fun getItemCount() = vouchersList.size

    /**
     * The voucher is passed whole under "EditVoucherEntry", and the Serializable cast throws if
     * DailyExpenseDetails does not implement that interface. flagEdit travels alongside it as
     * "FlagEdit".
     */
    private fun editVoucher(position: Int) {
        val voucher = vouchersList[position]
        Log.d("OnClick", "Voucherfor " + voucher.projectName)
        val intent = Intent(mContext, VoucherEntryActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("EditVoucherEntry", voucher as Serializable)
        intent.putExtra("FlagEdit", flagEdit)
        mContext.startActivity(intent);
    }

    /**
     * approve is the approver value the caller read for this voucher, and userTypeFlag picks the
     * role: "A" admin, "M" manager, "D" director. Each matching branch saves the opposite value
     * locally, writes it into the in-memory voucher and starts a sync. Any other flag matches no
     * branch, so nothing happens.
     */
    private fun uploadData(
        position: Int,
        approve: Int,
        userTypeFlag: String
    ) {
        // Declared without a value because each branch assigns it before it is used.
        var sStatus: Int
        val voucher = vouchersList[position]
        val id = voucher.id
        val userDetails = MasterLocalDao(mContext).getUserDetail()
        val loginUserName = userDetails.userName
        val dateTime = Validation().systemDateTime
        Log.d(TAG, "Upload Data Records" + id)
        Log.d(TAG, "Upload Data Records" + loginUserName)
        Log.d(TAG, "Upload Data Records" + dateTime)

        // The new approval state is the opposite of the current one
        if (userTypeFlag.contentEquals("A")) {
            // Example: if approver2 is currently 1, approve is 1, so sStatus becomes 0 and the
            // voucher is stored as not approved. Any nonzero value, not just 1, maps to 0.
            sStatus = if (approve == 0) {
                1
            } else {
                0
            }
            // The record is built through a constructor whose argument order differs by role: here
            // the status is the third argument, after "Y".
            var exp1 = DailyExpenseDetails(id, "Y", sStatus, loginUserName, dateTime)
            MasterLocalDao(mContext).addDailyExpenseDetailApproveAdmin(exp1)
            // Updating the list item keeps the row and later confirmations consistent with what
            // was just saved, since the adapter does not reload its data.
            voucher.approver2 = sStatus
            //----- SYNC ------ //
            SyncDataService(mContext, activity, false, loginUserName, APIUrl.APP_NAME).syncVoucherEntry()
        }
        if (userTypeFlag.contentEquals("M")) {
            sStatus = if (approve == 0) {
                1
            } else {
                0
            }
            // For the manager the status goes second, right after the id and before "Y".
            var exp1 = DailyExpenseDetails(id, sStatus, "Y", loginUserName, dateTime)
            MasterLocalDao(mContext).addDailyExpenseDetailApproveManager(exp1)
            voucher.approver1 = sStatus
            //----- SYNC ------ //
            SyncDataService(mContext, activity, false, loginUserName, APIUrl.APP_NAME).syncVoucherEntry()
        }
        if (userTypeFlag.contentEquals("D")) {
            sStatus = if (approve == 0) {
                1
            } else {
                0
            }
            // For the director the status goes fourth, after the user name.
            var exp1 = DailyExpenseDetails(id, "Y", loginUserName, sStatus, dateTime)
            MasterLocalDao(mContext).addDailyExpenseDetailApproveDirector(exp1)
            voucher.approver3 = sStatus
            //----- SYNC ------ //
            SyncDataService(mContext, activity, false, loginUserName, APIUrl.APP_NAME).syncVoucherEntry()
        }

    }

    /**
     * The role check goes through the rights record found by the user's userRightsCd, not through
     * userType. userRightsType is split on commas and each part trimmed, then compared exactly and
     * case-sensitively: "Manager, Admin" gives ["Manager", "Admin"], so checkUserType("Admin") is
     * true and checkUserType("admin") is false. With no rights record the result is false, and a
     * record with null userRightsType fails the !! assertion.
     */
    private fun checkUserType(user_type: String): Boolean {
        var user_type_access: Boolean? = false
        val mLocalDao = MasterLocalDao(mContext)
        val userDetails = mLocalDao.getUserDetail()
        val userRights = mLocalDao.getUserRights(userDetails.userRightsCd)
        if (userRights != null) {
            val userRightsType = userRights.userRightsType!!.split(",").map { it.trim() }
            // The loop stops at the first match, so the result is true when any entry equals
            // user_type; the reset in the else branch only matters before a match is found.
            for (type in userRightsType) {
                Log.d(TAG, "User Type : $type")
                if (user_type.contentEquals(type)) {
                    user_type_access = true
                    break
                } else {
                    user_type_access = false
                }
            }
        }
        return user_type_access!!
    }

    /**
     * Builds the Admin validation dialog for one voucher: it shows the saved details, recomputes a
     * vehicle rate and new amount as fuel rate and average are typed, and offers Save and a
     * paid-status toggle. Both actions confirm first and then return to MainActivity. Any
     * exception during setup is logged, leaving the dialog open with only the steps done before
     * it.
     */
    private fun voucherValidatePopUp(position: Int) {
        try {
            val mInflater = LayoutInflater.from(mContext)
            val dialogView = mInflater.inflate(R.layout.popup_voucher_vehicle_type_validation_admin, null)
            val builder = AlertDialog.Builder(mContext)
            builder.setView(dialogView)
            // The dialog is shown before its views are looked up, because AlertDialog.findViewById
            // finds the custom view only once the dialog's content has been installed.
            alertDialog = builder.create()
            alertDialog?.show()
            alertDialog?.setCancelable(true)

            textViewEmpName = alertDialog?.findViewById(R.id.textViewEmpName)
            textViewExpCatName = alertDialog?.findViewById(R.id.textViewExpCatName)
            textViewVehicleType = alertDialog?.findViewById(R.id.textViewVehicleType)
            textViewStartKM = alertDialog?.findViewById(R.id.textViewStartKM)
            textViewEndKM = alertDialog?.findViewById(R.id.textViewEndKM)
            textViewDistance = alertDialog?.findViewById(R.id.textViewDistance)
            editTextFuelRate = alertDialog?.findViewById(R.id.editTextFuelRate)
            editTextAverage = alertDialog?.findViewById(R.id.editTextAverage)
            textViewSavedExpAmt = alertDialog?.findViewById(R.id.textViewSavedExpAmt)
            textViewNewExpAmt = alertDialog?.findViewById(R.id.textViewNewExpAmt)
            textViewVehicleRate = alertDialog?.findViewById(R.id.textViewVehicleRate)
            editTextRemark = alertDialog?.findViewById(R.id.editTextRemark)
            checkButton = alertDialog?.findViewById(R.id.checkButton)
            saveButton = alertDialog?.findViewById(R.id.saveButton)
            textViewVoucherStatus = alertDialog?.findViewById(R.id.textViewVoucherStatus)
            linearLayoutVehicleDetails =
                alertDialog?.findViewById(R.id.linearLayoutVehicleDetails)
            linearVehicleRateDetail =
                alertDialog?.findViewById(R.id.linearVehicleRateDetail)
            linearNewExpAmt =
                alertDialog?.findViewById(R.id.linearNewExpAmt)


            // "##.##" keeps at most two fraction digits while still printing every integer digit:
            // 2.2222 becomes "2.22", 123.4 stays "123.4" and 111.0 becomes "111".
            var decimalFormat = DecimalFormat("##.##")
            val voucher = vouchersList[position]
            textViewEmpName?.setText(voucher.employeeName)
            textViewExpCatName?.setText("" + voucher.expCatName)
            textViewVehicleType?.setText("" + voucher.vehicleType)

            textViewStartKM?.setText(voucher.startKM)
            textViewEndKM?.setText(voucher.endKM)

            var startKM: Double?
            var endKM: Double?
            var totalDistance = 0.0
            // The distance is left blank when either reading is empty. In that case
            // totalDistance stays 0.0, so any new amount computed from it is 0.
            if (TextUtils.isEmpty(voucher.startKM) || TextUtils.isEmpty(voucher.endKM)) {
                textViewDistance?.setText("")
            } else {
                // A reading that is not a number throws here; the outer catch then ends setup, so
                // the watchers and the save and status listeners are never attached.
                startKM = voucher.startKM?.toDouble()
                endKM = voucher.endKM?.toDouble()
                totalDistance = endKM!! - startKM!!
                textViewDistance?.setText("" + totalDistance)
            }
            Log.d(TAG, "Expense Amount " + voucher.expAmount)
            // The saved amount is shown for comparison, and remark1 pre-fills the remark box whose
            // text both save paths send.
            textViewSavedExpAmt?.setText(voucher.expAmount)
            editTextRemark?.setText(voucher.remark1)
            // Together these checks hold only when vehicleType is null or exactly the empty
            // string. A value made of spaces is blank but not "", so it takes the vehicle branch.
            if (voucher.vehicleType.isNullOrBlank() && (voucher.vehicleType == null || voucher.vehicleType == "")) {
                // Both branches show the save button; only the vehicle block, rate row and new
                // amount row depend on whether the voucher has a vehicle type.
                saveButton?.setVisibility(LinearLayout.VISIBLE)
                textViewVehicleType?.setVisibility(TextView.GONE)
                linearLayoutVehicleDetails?.setVisibility(LinearLayout.GONE)
                linearNewExpAmt?.setVisibility(LinearLayout.GONE)
                linearVehicleRateDetail?.setVisibility(LinearLayout.GONE)
                Log.d(TAG, "Blank")
            } else {
                saveButton?.setVisibility(LinearLayout.VISIBLE)
                textViewVehicleType?.setVisibility(TextView.VISIBLE)
                linearLayoutVehicleDetails?.setVisibility(LinearLayout.VISIBLE)
                linearNewExpAmt?.setVisibility(LinearLayout.VISIBLE)
                linearVehicleRateDetail?.setVisibility(LinearLayout.VISIBLE)
                Log.d(TAG, "Not Blank")
            }
            // Only 1 and 0 set the status text, colour and icon; null or any other value keeps
            // what the layout defines.
            if (voucher.voucherStatus != null && voucher.voucherStatus == 1) {
                textViewVoucherStatus?.setText("Paid")
                textViewVoucherStatus?.setTextColor(mContext.resources.getColor(R.color.colorGreen))
                textViewVoucherStatus?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_approve_24dp,
                    0,
                    0,
                    0
                )
            }
            if (voucher.voucherStatus != null && voucher.voucherStatus == 0) {
                textViewVoucherStatus?.setText("Unpaid")
                textViewVoucherStatus?.setTextColor(mContext.resources.getColor(R.color.colorRed))
                textViewVoucherStatus?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_approve_not_24dp, 0, 0, 0
                )
            }
            Log.d(TAG, "Voucher Validation id : " + voucher.id)
            // When both approver2 and approver3 are 1, the status can be toggled either way.
            // Otherwise it can only be set to unpaid, and only when it is not already 0. For
            // example, with approver2 = 1 and approver3 = 0, a status of 1 offers "unpaid", while
            // a status of 0 shows the Snackbar. approver1 plays no part in this check.
            textViewVoucherStatus?.setOnClickListener({
                if((voucher.approver2 == 1) && (voucher.approver3 == 1) ){
                    // These two separate checks cover 0 and 1; a null or any other status with
                    // both approvals set opens no dialog.
                    if (voucher.voucherStatus !=  null && voucher.voucherStatus == 0) {
                        val builder = AlertDialog.Builder(mContext)
                        builder.setTitle("Voucher Status Update")
                        builder.setMessage("Do you want make the voucher paid?")
                            .setCancelable(false)
                            .setPositiveButton("Yes") { dialog: DialogInterface, which: Int ->
                                saveVoucherStatus(
                                    position,
                                    1,
                                    (editTextRemark?.text).toString()
                                )
                                textViewVoucherStatus?.setTextColor(mContext.resources.getColor(R.color.colorGreen))
                                textViewVoucherStatus?.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_approve_24dp,
                                    0,
                                    0,
                                    0
                                )
                                editTextRemark?.text!!.clear()
                                dialog.dismiss()
                                goToMainActivity()
                                Toast.makeText(mContext, "Updated", Toast.LENGTH_SHORT).show()
                            }
                            .setNegativeButton("No") { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                            }
                        var alert = builder.create()
                        alert.show()
                    }

                    if (voucher.voucherStatus != null && voucher.voucherStatus == 1) {
                        val builder = AlertDialog.Builder(mContext)
                        builder.setTitle("Voucher Status Update")
                        builder.setMessage("Do you want make the voucher unpaid?")
                            .setCancelable(false)
                            .setPositiveButton("Yes") { dialog: DialogInterface, which: Int ->
                                saveVoucherStatus(
                                    position,
                                    0,
                                    (editTextRemark?.text).toString()
                                )
                                textViewVoucherStatus?.setTextColor(
                                    mContext.resources.getColor(
                                        R.color.colorRed
                                    )
                                )
                                textViewVoucherStatus?.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_approve_not_24dp,
                                    0,
                                    0,
                                    0
                                )
                                editTextRemark?.text!!.clear()
                                dialog.dismiss()
                                goToMainActivity()
                                Toast.makeText(mContext, "Updated", Toast.LENGTH_SHORT).show()
                            }
                            .setNegativeButton("No") { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                            }
                        val alert = builder.create()
                        alert.show()
                    }
                } else{
                    // True for null and for every nonzero status, so this branch moves any non-0
                    // voucher back to unpaid while it is not fully approved.
                    if (voucher.voucherStatus == null || voucher.voucherStatus != 0) {
                        val builder = AlertDialog.Builder(mContext)
                        builder.setTitle("Voucher Status Update")
                        builder.setMessage("Do you want make the voucher unpaid?")
                            .setCancelable(false)
                            .setPositiveButton("Yes") { dialog: DialogInterface, which: Int ->
                                saveVoucherStatus(
                                    position,
                                    0,
                                    (editTextRemark?.text).toString()
                                )
                                textViewVoucherStatus?.setTextColor(
                                    mContext.resources.getColor(
                                        R.color.colorRed
                                    )
                                )
                                textViewVoucherStatus?.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_approve_not_24dp,
                                    0,
                                    0,
                                    0
                                )
                                editTextRemark?.text!!.clear()
                                dialog.dismiss()
                                goToMainActivity()
                                Toast.makeText(mContext, "Updated", Toast.LENGTH_SHORT).show()
                            }
                            .setNegativeButton("No") { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                            }
                        var alert = builder.create()
                        alert.show()
                    } else {
                        // The Snackbar is attached to the popup's root view so that it appears
                        // inside the dialog.
                        Snackbar.make(dialogView,"Voucher is not been completely approved",Snackbar.LENGTH_LONG ).show()
                    }
                }
            })

            // Both input fields share this watcher. beforeTextChanged blanks both outputs, so
            // input that cannot be computed leaves them empty instead of stale. afterTextChanged
            // sets rate = fuelRate / average formatted, then amount = totalDistance × that
            // formatted, rounded rate. Example: fuel rate 100 and average 45 give 2.2222, shown as
            // "2.22"; a distance of 50 then gives 111.0, shown as "111".
            val rateWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    textViewVehicleRate?.setText("")
                    textViewNewExpAmt?.setText("")
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // An empty or non-numeric field throws NumberFormatException here; it is
                    // caught and logged, and both outputs stay blank from beforeTextChanged.
                    try {
                        var fuelRate = (editTextFuelRate?.text).toString().toDouble()
                        var average = (editTextAverage?.text).toString().toDouble()
                        val vehicleRate = decimalFormat.format(fuelRate * 1 / average)
                        textViewVehicleRate?.setText(vehicleRate)
                        val newExpAmt = decimalFormat.format(totalDistance * vehicleRate.toDouble())
                        textViewNewExpAmt?.setText(newExpAmt)
                        Log.d(TAG, "Vehicle Rate : " + vehicleRate)
                        Log.d(TAG, "New Exp Amount : " + newExpAmt)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
            // Registering the same watcher on both fields means that editing either one recomputes
            // the result from both current values.
            editTextFuelRate?.addTextChangedListener(rateWatcher)
            editTextAverage?.addTextChangedListener(rateWatcher)
            // Yes passes the current rate, new amount and remark text to saveVoucherCheck, which
            // treats blank rate or amount as "keep the stored value". It then dismisses the
            // confirmation and the popup held in alertDialog and returns to MainActivity. The !!
            // assertions require these views to exist in the popup layout.
            saveButton?.setOnClickListener(View.OnClickListener {
                val builder = AlertDialog.Builder(mContext)
                builder.setTitle("Voucher Check")
                builder.setMessage("Do you want Save?")
                    .setCancelable(false)
                    .setPositiveButton("Yes") { dialog: DialogInterface, which: Int ->
                        saveVoucherCheck(
                            position,
                            textViewVehicleRate!!.text.toString(),
                            textViewNewExpAmt!!.text.toString(),
                            editTextRemark!!.text.toString()
                        )
                        dialog.dismiss()
                        alertDialog?.dismiss()
                        Toast.makeText(mContext, "Saved", Toast.LENGTH_SHORT).show()
                        goToMainActivity()
                    }
                    .setNegativeButton("No") { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                    }
                var alert = builder.create()
                alert.show()
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses which values to store for the validation record. A voucher whose vehicleType is null
     * or "" always keeps its stored vehicleRate, expAmount and voucherAmount, and only the remark
     * comes from the dialog. A vehicle voucher takes the typed rate when it is non-empty, and a
     * non-empty new amount replaces both expAmount and voucherAmount; for example "111" stores
     * "111" in both, and a blank entry keeps the two stored amounts. The record carries "Y", the
     * user and the time, and is then synced.
     */
    fun saveVoucherCheck(
        position: Int,
        vehicle_Rate: String,
        exp_Amount: String,
        remark: String
    ) {
        // exp1 receives the voucher id in both branches; only the rate and amount fields differ
        // between them.
        val exp1: Int
        val rate: String?
        val empil: String?
        val amount: String?

        val voucher = vouchersList[position]
        if (voucher.vehicleType.isNullOrBlank() &&
            (voucher.vehicleType == null || voucher.vehicleType == "")
        ) {
            exp1 = voucher.id
            rate = voucher.vehicleRate
            empil = voucher.expAmount
            amount = voucher.voucherAmount
        } else {
            exp1 = voucher.id
            rate = if (TextUtils.isEmpty(vehicle_Rate)) {
                voucher.vehicleRate
            } else {
                vehicle_Rate
            }
            empil = if (!TextUtils.isEmpty(exp_Amount)) {
                exp_Amount
            } else {
                voucher.expAmount
            }
            amount = if (TextUtils.isEmpty(exp_Amount)) {
                voucher.voucherAmount
            } else {
                exp_Amount
            }
        }
        // The user name and system time mark who made the change and when, like the other writes
        // in this adapter.
        val userDetails = MasterLocalDao(mContext).getUserDetail()
        val loginUserName = userDetails.userName
        val dateTime1 = Validation().systemDateTime
        val exp2 =
            DailyExpenseDetails(
                exp1,
                rate,
                empil,
                amount,
                remark,
                loginUserName,
                "Y",
                dateTime1
            )
        MasterLocalDao(mContext).addDailyExpenseDetailVoucherValidation(exp2)
        //----- SYNC ------ //
        SyncDataService(mContext, activity, false, loginUserName, APIUrl.APP_NAME).syncVoucherEntry()
    }

    /**
     * Stores the new paid status (1 or 0 from the callers) with the remark, user, "Y" and time,
     * then starts a sync. The in-memory voucher's voucherStatus is not changed here; each caller
     * leaves the screen through goToMainActivity right after.
     */
    fun saveVoucherStatus(
        position: Int,
        voucherStatus: Int,
        remark: String
    ) {
        val voucher = vouchersList[position]
        val exp1 = voucher.id

        val userDetails = MasterLocalDao(mContext).getUserDetail()
        val loginUserName = userDetails.userName
        val dateTime1 = Validation().systemDateTime

        val exp2 =
            DailyExpenseDetails(
                exp1,
                voucherStatus,
                remark,
                loginUserName,
                "Y",
                dateTime1
            )
        MasterLocalDao(mContext).addDailyExpenseDetailVoucherStatus(exp2)
        //----- SYNC ------ //
        SyncDataService(mContext, activity, false, loginUserName, APIUrl.APP_NAME).syncVoucherEntry()
    }

    /**
     * Opens a dialog with one full-size voucher image and stores it in the shared alertDialog
     * field. Glide is told to skip both its disk and memory caches, so the image is fetched again
     * every time the popup opens. imageFlag 1 shows image1 and 2 shows image2; any other value
     * leaves the view empty.
     */
    fun imagePopUp(position: Int, imageFlag: Int) {
        val mInflater = LayoutInflater.from(mContext)
        val dialogView = mInflater.inflate(R.layout.popup_voucher_report_image, null)
        val builder = AlertDialog.Builder(mContext)
        builder.setView(dialogView)
        alertDialog = builder.create()
        alertDialog?.show()
        alertDialog?.setCancelable(true)

        imageView = alertDialog?.findViewById(R.id.imageView)

        val voucher = vouchersList[position]
        if (imageFlag == 1) {
            val image = voucher.image1
            // The !! requires the chosen image to be non-null. A thumbnail is visible, and so
            // tappable, only after binding found a valid URL in that field, unless the voucher
            // changed afterwards.
            Log.d(TAG, image!!.toString())
            // An empty value or one that is not a valid URL shows the logo instead of leaving the
            // popup blank.
            if (!TextUtils.isEmpty(image)){
                if (URLUtil.isValidUrl(image)) {
                    Glide.with(mContext).load(image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imageView!!)
                } else {
                    imageView!!.setImageResource(R.drawable.logo)
                }
            }else{
                imageView!!.setImageResource(R.drawable.logo)
            }
        }
        // Same handling as the first image, applied to image2.
        if (imageFlag == 2) {
            val image = voucher.image2
            Log.d(TAG, image!!.toString())
            if (!TextUtils.isEmpty(image)) {
                if (URLUtil.isValidUrl(image)) {
                    Glide.with(mContext).load(image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imageView!!)
                } else {
                    imageView!!.setImageResource(R.drawable.logo)
                }
            } else {
                imageView!!.setImageResource(R.drawable.logo)
            }
        }
    }
}

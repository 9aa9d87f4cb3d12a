/*
 * Binds a list of daily expense records to the rows of a RecyclerView that show a voucher summary.
 * onCreateViewHolder inflates the row layout, and MyViewHolder looks up every child view once.
 * onBindViewHolder then fills those views from the record at the bound position and shows or hides
 * each optional part. One try/catch wraps the whole bind, so a failure such as an unparseable date
 * logs the stack trace and leaves the row's later views as the recycled holder last had them.
 * editVoucher opens VoucherEntryActivity with the chosen record and flagEdit passed as extras.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.VoucherEntryActivity
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.utility.Validation

/**
 * mContext supplies colours, the Glide context for the second image and the context that starts
 * the edit activity; vouchersList is indexed directly by adapter position here and in editVoucher,
 * and its size is the item count.
 */
class VoucherSummaryDetailsAdapter(
    val mContext: Context,
    val vouchersList: List<DailyExpenseDetails>
) : RecyclerView.Adapter<VoucherSummaryDetailsAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    /**
     * Sent unchanged as the "FlagEdit" extra by editVoucher; it starts at 1 and, being public, can
     * be changed by the owner before an edit is launched.
     */
    var flagEdit = 1
    /**
     * Each call replaces any listener stored earlier.
     */
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself, while passing parent
     * still lets the layout's params resolve against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_voucher_summary_detail_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val obj = vouchersList[position]
        try {

            // URLUtil.isValidUrl is false for null or empty input, so the whole image strip is
            // hidden unless at least one of the two fields holds a valid URL.
            if (!URLUtil.isValidUrl(obj.image1) && !URLUtil.isValidUrl(obj.image2)) {
                holder.linearVoucherImage.visibility = View.GONE
            } else {
                holder.linearVoucherImage.visibility = View.VISIBLE
                // Inside the visible strip each image is decided on its own: null, empty or
                // invalid hides it, and a valid URL shows it and starts a Glide load. For example,
                // a valid image1 and an image2 of "abc" show the strip with only the first image.
                if (obj.image1 == null || TextUtils.isEmpty(obj.image1)) {
                    holder.imgVoucherImage1.visibility = View.GONE
                } else {
                    if (URLUtil.isValidUrl(obj.image1)) {
                        holder.imgVoucherImage1.visibility = View.VISIBLE
                        Glide.with(holder.itemView.context).load(obj.image1)
                            .into(holder.imgVoucherImage1)
                    } else {
                        holder.imgVoucherImage1.visibility = View.GONE
                    }
                }
                if (obj.image2 == null || TextUtils.isEmpty(obj.image2)) {
                    holder.imgVoucherImage2.visibility = View.GONE
                } else {
                    if (URLUtil.isValidUrl(obj.image2)) {
                        holder.imgVoucherImage2.visibility = View.VISIBLE
                        Glide.with(mContext).load(obj.image2).into(holder.imgVoucherImage2)
                    } else {
                        holder.imgVoucherImage2.visibility = View.GONE
                    }
                }


            }
            // expDate must match yyyy-MM-dd; a mismatch throws ParseException into the outer
            // catch, so the header and every field after it are left unset for this row.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val sdf2 = SimpleDateFormat("dd/MM/yyyy")
            val date: Date


            date = sdf.parse(obj.expDate)

            // Reformats the parsed date as abbreviated weekday, two-digit day, abbreviated month
            // and four-digit year, using the device's default locale.
            val sdfs = SimpleDateFormat("E, dd MMM yyyy")
            val date_ = sdfs.format(date)
            // The prefix is one-based, so the first row reads "1) " followed by the date.
            holder.textViewDate.text = "${position + 1}) $date_"
            // Optional text fields set both visibility branches because holders are reused; hiding
            // without re-showing would leave a field gone on a later row that has a value.
            if (!TextUtils.isEmpty(obj.projectName)) {
                holder.textViewProjectName.setVisibility(View.VISIBLE)
                holder.textViewProjectName.text = obj.projectName + ""
            } else holder.textViewProjectName.setVisibility(View.GONE)
            if (!TextUtils.isEmpty(obj.clientShortCode)) {
                holder.textViewClientName.setVisibility(View.VISIBLE)
                // The " - " separator is prepended so the client code reads as a suffix after the
                // project name.
                holder.textViewClientName.text = " - " + obj.clientShortCode
            } else holder.textViewClientName.setVisibility(View.GONE)

            if (!TextUtils.isEmpty(obj.managerName)) {
                holder.textViewManagerName.setVisibility(View.VISIBLE)
                holder.textViewManagerName.text = obj.managerName + ""
            } else holder.textViewManagerName.setVisibility(View.GONE)
            if (!TextUtils.isEmpty(obj.expCatName)) {
                holder.textViewExpCatName.setVisibility(View.VISIBLE)
                holder.textViewExpCatName.text = obj.expCatName + ""
            } else holder.textViewExpCatName.setVisibility(View.GONE)

            // These three views are made visible again on every bind because only the
            // travelling-and-unpaid branch below hides them.
            holder.textViewVehicleRateTitle.visibility = View.VISIBLE
            holder.textViewVehicleRate.visibility = View.VISIBLE
            holder.textViewVoucherStatus.visibility = View.VISIBLE
//            1-paid
//            0-unpaid
            if (obj.voucherStatus != null && obj.voucherStatus == 0) {
                // The comparison is exact and case-sensitive, so only "TRAVELLING" matches, not
                // "Travelling". In this case the rate title, rate, status and amount are all
                // hidden, even though their text and colour are still set.
                if (obj.expCatName.equals("TRAVELLING", ignoreCase = false)) {
                    holder.textViewVehicleRateTitle.visibility = View.GONE
                    holder.textViewVehicleRate.visibility = View.GONE
                    holder.textViewVoucherStatus.visibility = View.GONE

                    holder.textViewVoucherStatus.setText("Unpaid")
                    holder.textViewVoucherStatus.setTextColor(mContext.resources.getColor(R.color.colorRed))
                    if (!TextUtils.isEmpty(obj.expAmount)) {
                        holder.textViewExpAmount.setVisibility(View.GONE)
                        holder.textViewExpAmount.setText(
                            "\u20b9" + obj.expAmount
                        )
                        holder.textViewExpAmount.setTextColor(mContext.resources.getColor(R.color.colorRed))
                    } else holder.textViewExpAmount.setVisibility(View.GONE)

                } else {
                    // Any other unpaid category shows "Unpaid" and the amount in red, with the
                    // currency sign directly before the amount.
                    holder.textViewVoucherStatus.setText("Unpaid")
                    holder.textViewVoucherStatus.setTextColor(mContext.resources.getColor(R.color.colorRed))
                    if (!TextUtils.isEmpty(obj.expAmount)) {
                        holder.textViewExpAmount.setVisibility(View.VISIBLE)
                        holder.textViewExpAmount.setText(
                            "\u20b9" + obj.expAmount
                        )
                        holder.textViewExpAmount.setTextColor(mContext.resources.getColor(R.color.colorRed))
                    } else holder.textViewExpAmount.setVisibility(View.GONE)
                }
            } else {
                // The paid amount has a space after the currency sign, unlike the two unpaid
                // branches, and status and amount are both green.
                holder.textViewVoucherStatus.setText("Paid")
                holder.textViewVoucherStatus.setTextColor(mContext.resources.getColor(R.color.colorGreen))
                if (!TextUtils.isEmpty(obj.expAmount)) {
                    holder.textViewExpAmount.setVisibility(View.VISIBLE)
                    holder.textViewExpAmount.setText(
                        "\u20b9 " + obj.expAmount
                    )
                    holder.textViewExpAmount.setTextColor(mContext.resources.getColor(R.color.colorGreen))
                } else holder.textViewExpAmount.setVisibility(View.GONE)


            }

            // The vehicle block appears only when vehicleType is non-empty, and startKM and endKM
            // are converted to text with string concatenation.
            if (!TextUtils.isEmpty(obj.vehicleType)) {
                holder.linearVehicleDetail.setVisibility(View.VISIBLE)
                holder.textViewVehicleType.setText("" + obj.vehicleType)
                holder.textViewStartKM.setText("" + obj.startKM)
                holder.textViewEndKM.setText("" + obj.endKM)

                // This inner try keeps a missing or non-numeric km value from skipping the
                // remaining fields. Only the distance is left blank.
                try {
                    var distance = obj.endKM!!.toDouble() - obj.startKM!!.toDouble()
                    distance = Validation().round(distance, 0)
                    holder.textViewDistance.text = distance.toString() + ""
                } catch (e: Exception) {
                    holder.textViewDistance.text = ""
                    e.printStackTrace()
                }


                // The rate is filled only inside the vehicle block, so without a vehicle type this
                // view keeps whatever text a recycled holder had.
                holder.textViewVehicleRate.text = obj.vehicleRate.toString() + ""
            } else holder.linearVehicleDetail.setVisibility(View.GONE)


            // The description and the three remarks follow the same rule: shown with their text
            // when non-empty, hidden otherwise.
            if (!TextUtils.isEmpty(obj.description)) {
                holder.textViewDescription.setVisibility(View.VISIBLE)
                holder.textViewDescription.setText(obj.description)
            } else holder.textViewDescription.setVisibility(View.GONE)
            if (!TextUtils.isEmpty(obj.remark1)) {
                holder.textViewRemark1.setVisibility(View.VISIBLE)
                holder.textViewRemark1.setText(obj.remark1)
            } else holder.textViewRemark1.setVisibility(View.GONE)

            if (!TextUtils.isEmpty(obj.remark2)) {
                holder.textViewRemark2.setVisibility(View.VISIBLE)
                holder.textViewRemark2.setText(obj.remark2)
            } else holder.textViewRemark2.setVisibility(View.GONE)
            if (!TextUtils.isEmpty(obj.remark3)) {
                holder.textViewRemark3.setVisibility(View.VISIBLE)
                holder.textViewRemark3.setText(obj.remark3)
            } else holder.textViewRemark3.setVisibility(View.GONE)


            // Each approval flag picks the icon at the start edge of its label: exactly 0 gives
            // the not-approved drawable, and null or any other value gives the approved one.
            // approver1, approver2 and approver3 drive the manager, admin and director labels in
            // that order.
            if (obj.approver1 != null && obj.approver1 == 0) {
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

            if (obj.approver2 != null && obj.approver2 == 0) {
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
            if (obj.approver3 != null && obj.approver3 == 0) {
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

        } catch (e: Exception) {
            // Catches every exception from the bind, so one bad record never stops the list from
            // rendering; the row stays partly filled.
            e.printStackTrace()
        }
    }

    /**
     * Reads the list size on each call, so the count always matches the list the adapter holds.
     */
    override fun getItemCount(): Int {
        return vouchersList.size
    }

    /**
     * Views are looked up once per holder rather than once per bind. Each lookup is cast to a
     * non-null type, so an id missing from item_voucher_summary_detail_list makes holder
     * construction throw.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var textViewDate: TextView = itemView.findViewById<View>(R.id.textViewDate) as TextView
        var linearVoucherImage: LinearLayout =
            itemView.findViewById<View>(R.id.linearVoucherImage) as LinearLayout
        var imgVoucherImage1: ImageView =
            itemView.findViewById<View>(R.id.imgVoucherImage1) as ImageView
        var imgVoucherImage2: ImageView =
            itemView.findViewById<View>(R.id.imgVoucherImage2) as ImageView
        var textViewClientName: TextView =
            itemView.findViewById<View>(R.id.textViewClientName) as TextView
        var textViewProjectName: TextView =
            itemView.findViewById<View>(R.id.textViewProjectName) as TextView
        var textViewManagerName: TextView =
            itemView.findViewById<View>(R.id.textViewManagerName) as TextView
        var textViewExpCatName: TextView =
            itemView.findViewById<View>(R.id.textViewExpCatName) as TextView
        var textViewExpAmount: TextView =
            itemView.findViewById<View>(R.id.textViewExpAmount) as TextView
        var textViewVoucherStatus: TextView =
            itemView.findViewById<View>(R.id.textViewVoucherStatus) as TextView
        var linearVehicleDetail: LinearLayout =
            itemView.findViewById<View>(R.id.linearVehicleDetail) as LinearLayout
        var textViewVehicleType: TextView =
            itemView.findViewById<View>(R.id.textViewVehicleType) as TextView
        var textViewStartKM: TextView =
            itemView.findViewById<View>(R.id.textViewStartKM) as TextView
        var textViewEndKM: TextView =
            itemView.findViewById<View>(R.id.textViewEndKM) as TextView
        var textViewDistance: TextView =
            itemView.findViewById<View>(R.id.textViewDistance) as TextView
        var textViewVehicleRateTitle: TextView =
            itemView.findViewById<View>(R.id.textViewVehicleRateTitle) as TextView
        var textViewVehicleRate: TextView =
            itemView.findViewById<View>(R.id.textViewVehicleRate) as TextView
        var textViewDescription: TextView =
            itemView.findViewById<View>(R.id.textViewDescription) as TextView
        var textViewRemark1: TextView =
            itemView.findViewById<View>(R.id.textViewRemark1) as TextView
        var textViewRemark2: TextView =
            itemView.findViewById<View>(R.id.textViewRemark2) as TextView
        var textViewRemark3: TextView =
            itemView.findViewById<View>(R.id.textViewRemark3) as TextView

        var textViewApproveManager: TextView =
            itemView.findViewById<View>(R.id.textViewApproveManager) as TextView
        var textViewApproveAdmin: TextView =
            itemView.findViewById<View>(R.id.textViewApproveAdmin) as TextView
        var textViewApproveDirector: TextView =
            itemView.findViewById<View>(R.id.textViewApproveDirector) as TextView

        init {
            // The whole row is registered as clickable with this holder as its listener.
            itemView.setOnClickListener(this)
        }

        /**
         * The body is empty, so a tap on a row does nothing within this adapter.
         */
        override fun onClick(v: View) {
        }
    }

    /**
     * Builds an intent for VoucherEntryActivity that carries the record at actionPosition as a
     * Serializable under "EditVoucherEntry" and flagEdit under "FlagEdit", then starts it from
     * mContext.
     */
    private fun editVoucher(actionPosition: Int) {
        val item = vouchersList[actionPosition]
        Log.d("OnClick", "Voucherfor " + item.projectName)
        val intent = Intent(mContext, VoucherEntryActivity::class.java)
        // Assigning flags replaces any flags already on the intent rather than adding to them.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("EditVoucherEntry", item as Serializable)
        intent.putExtra("FlagEdit", flagEdit)
        mContext.startActivity(intent)
    }
}

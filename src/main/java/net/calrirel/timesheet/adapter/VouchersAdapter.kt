/*
 * Displays a list of DailyExpenseDetails items in a RecyclerView and opens VoucherEntryActivity
 * with the tapped item for editing. onCreateViewHolder inflates the row layout, and MyViewHolder
 * looks up every child view once per created holder. onBindViewHolder then fills those views from
 * the item at each position. It hides each field whose value is empty, and it picks the Paid or
 * Unpaid label, the text colours and the approval icons from numeric status fields. The row click
 * listener set during each bind calls editVoucher, which reads the shared flagEdit value at click
 * time and passes it to the entry screen with the item.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.VoucherEntryActivity
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.utility.Validation

/**
 * The list and context are fixed when the adapter is built. Every row, count and click reads
 * vouchersList by index, and mContext is used for colours, one image load and starting the edit
 * activity.
 */
class VouchersAdapter(
    val mContext: Context,
    val vouchersList: List<DailyExpenseDetails>
) :
    RecyclerView.Adapter<VouchersAdapter.MyViewHolder>() {

    /**
     * Stays null until setOnItemClick is called, and a later call replaces the earlier listener.
     */
    private var itemClickListener: ItemClickListener? = null
    /**
     * Sent as the "FlagEdit" extra by editVoucher. It defaults to 1, and because it is read when a
     * row is tapped, a caller can change it at any time before the tap.
     */
    var flagEdit: Int = 1

    //set on Item click
   fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }


    /**
     * Keeps direct references to the row's views, so each rebind of a recycled row does not search
     * the view tree again.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        lateinit var textViewDate: TextView
        lateinit var linearVoucherImage: LinearLayout
        lateinit var imgVoucherImage1: ImageView
        lateinit var imgVoucherImage2: ImageView
        lateinit var textViewClientName: TextView
        lateinit var textViewProjectName: TextView
        lateinit var textViewManagerName: TextView
        lateinit var textViewExpCatName: TextView
        lateinit var textViewExpAmount: TextView
        lateinit var textViewVoucherStatus: TextView
        lateinit var linearVehicleDetail: LinearLayout
        lateinit var textViewVehicleType: TextView
        lateinit var textViewStartKM: TextView
        lateinit var textViewEndKM: TextView
        lateinit var textViewDistance: TextView
        lateinit var textViewVehicleRateTitle: TextView
        lateinit var textViewVehicleRate: TextView
        lateinit var textViewDescription: TextView
        lateinit var textViewRemark1: TextView
        lateinit var textViewRemark2: TextView
        lateinit var textViewRemark3: TextView
        lateinit var textViewApproveManager: TextView
        lateinit var textViewApproveAdmin: TextView
        lateinit var textViewApproveDirector: TextView


        /**
         * Each lookup is cast with as, so the inflated layout must contain every one of these ids;
         * if one is missing, findViewById gives null and the cast throws while the holder is being
         * created.
         */
        init {

            //bind layout objects
            this!!.textViewDate = itemView.findViewById<TextView>(R.id.textViewDate) as TextView
            this!!.linearVoucherImage = itemView.findViewById<LinearLayout>(R.id.linearVoucherImage) as LinearLayout
            this!!.imgVoucherImage1 = itemView.findViewById<ImageView>(R.id.imgVoucherImage1) as ImageView
            this!!.imgVoucherImage2 = itemView.findViewById<ImageView>(R.id.imgVoucherImage2) as ImageView
            this!!.textViewClientName = itemView.findViewById<TextView>(R.id.textViewClientName) as TextView
            this!!.textViewProjectName = itemView.findViewById<TextView>(R.id.textViewProjectName) as TextView
            this!!.textViewManagerName = itemView.findViewById<TextView>(R.id.textViewManagerName) as TextView
            this!!.textViewExpCatName = itemView.findViewById<TextView>(R.id.textViewExpCatName) as TextView
            this!!.textViewExpAmount = itemView.findViewById<TextView>(R.id.textViewExpAmount) as TextView
            this!!.textViewVoucherStatus = itemView.findViewById<TextView>(R.id.textViewVoucherStatus) as TextView
            this!!.linearVehicleDetail = itemView.findViewById<LinearLayout>(R.id.linearVehicleDetail) as LinearLayout
            this!!.textViewVehicleType = itemView.findViewById<TextView>(R.id.textViewVehicleType) as TextView
            this!!.textViewStartKM = itemView.findViewById<TextView>(R.id.textViewStartKM) as TextView
            this!!.textViewEndKM = itemView.findViewById<TextView>(R.id.textViewEndKM) as TextView
            this!!.textViewDistance = itemView.findViewById<TextView>(R.id.textViewDistance) as TextView
            this!!.textViewVehicleRateTitle = itemView.findViewById<TextView>(R.id.textViewVehicleRateTitle) as TextView
            this!!.textViewVehicleRate = itemView.findViewById<TextView>(R.id.textViewVehicleRate) as TextView
            this!!.textViewDescription = itemView.findViewById<TextView>(R.id.textViewDescription) as TextView
            this!!.textViewRemark1 = itemView.findViewById<TextView>(R.id.textViewRemark1) as TextView
            this!!.textViewRemark2 = itemView.findViewById<TextView>(R.id.textViewRemark2) as TextView
            this!!.textViewRemark3 = itemView.findViewById<TextView>(R.id.textViewRemark3) as TextView
            this!!.textViewApproveManager = itemView.findViewById<TextView>(R.id.textViewApproveManager) as TextView
            this!!.textViewApproveAdmin = itemView.findViewById<TextView>(R.id.textViewApproveAdmin) as TextView
            this!!.textViewApproveDirector = itemView.findViewById<TextView>(R.id.textViewApproveDirector) as TextView

            //bind listener
            imgVoucherImage1.setOnClickListener(this)
            // Each onBindViewHolder call replaces this listener on itemView with one that calls
            // editVoucher for the bound position.
            this.itemView.setOnClickListener(this)

        }

        override fun onClick(v: View) {
        }


    }


    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent is passed only so the
     * layout's root layout params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        //binder layout item
        return MyViewHolder(
            LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_vouchers_single_employee_list, parent, false)
        )

    }

    /**
     * The count comes straight from the list given to the constructor, so it follows that list's
     * current size.
     */
    override fun getItemCount(): Int {
        return vouchersList!!.size
    }

    /**
     * The whole bind runs inside one try block. If any step throws, the rest of this bind is
     * skipped and the later views keep whatever an earlier bind of the recycled holder put in
     * them.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {


        // position is 0-based and indexes straight into the constructor list.
        val voucherList: DailyExpenseDetails = vouchersList!![position]
        try {


                // The image area is hidden only when neither field is a URL that URLUtil accepts.
                // Otherwise each image is checked on its own; for example, an empty image1 with a
                // valid image2 shows the area, hides imgVoucherImage1 and loads only
                // imgVoucherImage2.
                if (!URLUtil.isValidUrl(voucherList.image1) && !URLUtil.isValidUrl(voucherList.image2)) {
                    holder.linearVoucherImage.setVisibility(View.GONE)
                } else {
                    holder.linearVoucherImage.setVisibility(View.VISIBLE)

                    if (voucherList.image1 != null && !TextUtils.isEmpty(voucherList.image1)) {
                        if (URLUtil.isValidUrl(voucherList.image1)) {
                            holder.imgVoucherImage1.setVisibility(View.VISIBLE)

                            // Both the disk cache and the memory cache are turned off, so every
                            // bind fetches the image again from its URL rather than reusing an
                            // earlier copy.
                            Glide.with(holder.itemView.context)
                                .load(voucherList.image1!!)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(holder.imgVoucherImage1)
                        } else {
                            holder.imgVoucherImage1.setVisibility(View.GONE)
                        }
                    } else {
                        holder.imgVoucherImage1.setVisibility(View.GONE)
                    }

                    if (voucherList.image2 != null && !TextUtils.isEmpty(voucherList.image2)) {
                        if (URLUtil.isValidUrl(voucherList.image2)) {
                            holder.imgVoucherImage2.setVisibility(View.VISIBLE)
                            // This load is bound to the adapter's mContext, while image1 uses the
                            // row view's context.
                            Glide.with(mContext)
                                .load(voucherList.image2)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(holder.imgVoucherImage2)
                        } else {
                            holder.imgVoucherImage2.setVisibility(View.GONE)
                        }
                    } else {
                        holder.imgVoucherImage2.setVisibility(View.GONE)
                    }
                }



            //Date
            val serialNumber: Int = position + 1
            // Both SimpleDateFormat objects use the device's default locale, so the day and month
            // names in the shown date follow the device language.
            val DATE_FORMAT = "yyyy-MM-dd"
            val simpleDateFormatSource = SimpleDateFormat(DATE_FORMAT)
            val simpleDateFormatTarget = SimpleDateFormat("dd/MM/yyyy")
            // Output is a short day name, two-digit day, short month name and four-digit year, put
            // after the 1-based serial number; position 0 gives the prefix "1) ".
            val simpleDateFormatTargetDayOfWeek = SimpleDateFormat("E, dd MMM yyyy")

            // expDate is expected in yyyy-MM-dd form. If it cannot be parsed, the raw expDate
            // text is shown instead and binding goes on.
            val date: Date? = try { simpleDateFormatSource.parse(voucherList.expDate) } catch (e: Exception) { null }
            // SimpleDateFormat.parse reads only from the start of the text, so an expDate with
            // extra text after the yyyy-MM-dd part still parses and shows just the date.
            val dayOfTheWeek: String = if (date != null) simpleDateFormatTargetDayOfWeek.format(date) else (voucherList.expDate ?: "")

            holder?.textViewDate!!.setText("$serialNumber) $dayOfTheWeek")

            // Each optional text field in this bind follows one rule: it is shown with its value
            // when non-empty, and otherwise set to GONE so it takes no space in the row.
            if (!TextUtils.isEmpty(voucherList.projectName)) {
                holder.textViewProjectName.setVisibility(View.VISIBLE)
                holder?.textViewProjectName!!.setText("" + voucherList.projectName)
            } else {
                holder.textViewProjectName.setVisibility(View.GONE)
            }

            if (!TextUtils.isEmpty(voucherList.clientShortCode)) {
                holder.textViewClientName.setVisibility(View.VISIBLE)
                // The client short code gets a spaced dash before it, so it reads as a suffix to
                // the project name.
                holder?.textViewClientName!!.setText(" - " + voucherList.clientShortCode)
            } else {
                holder.textViewClientName.setVisibility(View.GONE)
            }

            if (!TextUtils.isEmpty(voucherList.managerName)) {
                holder.textViewManagerName.setVisibility(View.VISIBLE)
                holder?.textViewManagerName!!.setText("" + voucherList.managerName)
            } else {
                holder.textViewManagerName.setVisibility(View.GONE)
            }
            if (!TextUtils.isEmpty(voucherList.expCatName)) {
                holder.textViewExpCatName.setVisibility(View.VISIBLE)
                holder?.textViewExpCatName!!.setText("" + voucherList.expCatName)
            } else {
                holder.textViewExpCatName.setVisibility(View.GONE)
            }
            // These three views are set visible again on every bind because the unpaid TRAVELLING
            // branch below can hide them, and a recycled holder would otherwise carry that hidden
            // state into an unrelated row.
            holder.textViewVehicleRateTitle.setVisibility(View.VISIBLE)
            holder.textViewVehicleRate.setVisibility(View.VISIBLE)
            holder.textViewVoucherStatus.setVisibility(View.VISIBLE)
            // Only a voucherStatus of exactly 0 counts as unpaid. null, 1 or any other number
            // takes this Paid branch, which shows the green label and a green amount.
            if (voucherList.voucherStatus == null || voucherList.voucherStatus != 0) {
                holder.textViewVoucherStatus!!.setText("Paid")
                holder.textViewVoucherStatus.setTextColor(mContext!!.getResources().getColor(R.color.colorGreen))
                if (!TextUtils.isEmpty(voucherList.expAmount)) {
                    holder.textViewExpAmount.setVisibility(View.VISIBLE)
                    holder?.textViewExpAmount!!.setText("₹ " + voucherList.expAmount)
                    holder.textViewExpAmount.setTextColor(mContext!!.getResources().getColor(R.color.colorGreen))
                } else {
                    holder.textViewExpAmount.setVisibility(View.GONE)
                }
            } else {
                // The match is exact and case-sensitive. A null expCatName, or a differently cased
                // name, goes to the plain unpaid branch.
                if (voucherList.expCatName.equals("TRAVELLING")) {
                    // Unpaid travelling rows hide the rate title and rate, and they start with the
                    // status label hidden. The label comes back below only when both an amount is
                    // present and vehicleType is empty.
                    holder.textViewVehicleRateTitle.setVisibility(View.GONE)
                    holder.textViewVehicleRate.setVisibility(View.GONE)
                    holder.textViewVoucherStatus.setVisibility(View.GONE)
                    holder.textViewVoucherStatus!!.setText("Unpaid")
                    holder.textViewVoucherStatus.setTextColor(mContext!!.getResources().getColor(R.color.colorRed))
                    if (!TextUtils.isEmpty(voucherList.expAmount)) {

                        // A null or empty vehicleType is treated as no vehicle.
                        if (TextUtils.isEmpty(voucherList.vehicleType)) {
                            holder.textViewExpAmount.setVisibility(View.VISIBLE)
                            holder.textViewVoucherStatus.setVisibility(View.VISIBLE)
                        } else {
                            // With a vehicle type, both the amount and the Unpaid label stay
                            // hidden. The amount text is still set below, so the view holds this
                            // row's value while hidden.
                            holder.textViewExpAmount.setVisibility(View.GONE)
                            holder.textViewVoucherStatus.setVisibility(View.GONE)
                        }

                        holder?.textViewExpAmount!!.setText("₹" + voucherList.expAmount)
                        holder.textViewExpAmount.setTextColor(mContext!!.getResources().getColor(R.color.colorRed))
                    } else {
                        holder.textViewExpAmount.setVisibility(View.GONE)
                    }
                } else {
                    // Unpaid rows in any other category always show the red Unpaid label, and they
                    // show a red amount when expAmount is non-empty.
                    holder.textViewVoucherStatus!!.setText("Unpaid")
                    holder.textViewVoucherStatus.setTextColor(mContext!!.getResources().getColor(R.color.colorRed))
                    if (!TextUtils.isEmpty(voucherList.expAmount)) {
                        holder.textViewExpAmount.setVisibility(View.VISIBLE)
                        holder?.textViewExpAmount!!.setText("₹" + voucherList.expAmount)
                        holder.textViewExpAmount.setTextColor(mContext!!.getResources().getColor(R.color.colorRed))
                    } else {
                        holder.textViewExpAmount.setVisibility(View.GONE)
                    }
                }
            }

            // The vehicle block depends only on vehicleType and not on the paid state. So a paid
            // row with a vehicle type still shows start and end readings, distance and rate.
            if (!TextUtils.isEmpty(voucherList.vehicleType)) {
                holder.linearVehicleDetail.setVisibility(View.VISIBLE)
                holder?.textViewVehicleType!!.setText("" + voucherList.vehicleType)
                holder?.textViewStartKM!!.setText("" + voucherList.startKM)
                holder?.textViewEndKM!!.setText("" + voucherList.endKM)
                try {
                    // Distance is endKM minus startKM, rounded to 0 places by Validation.round.
                    // For example, 150 and 100 give 50. A null or non-numeric reading is caught
                    // just below, and the distance text is then cleared for this bind.
                    val distance = voucherList.endKM!!.toDouble() - voucherList.startKM!!.toDouble()
                    val round = Validation().round(distance, 0)

                    holder?.textViewDistance!!.setText("" + round)


                } catch (e: Exception) {
                    holder?.textViewDistance!!.setText("")
                    e.printStackTrace()
                }
                holder?.textViewVehicleRate!!.setText("" + voucherList.vehicleRate)
            } else {
                holder.linearVehicleDetail.setVisibility(View.GONE)
            }


            // The description and the three remarks are independent; each hides on its own when it
            // is null or empty.
            if (!TextUtils.isEmpty(voucherList.description)) {
                holder.textViewDescription.setVisibility(View.VISIBLE)
                holder.textViewDescription!!.setText(voucherList.description)
            } else {
                holder.textViewDescription.setVisibility(View.GONE)
            }
            if (!TextUtils.isEmpty(voucherList.remark1)) {
                holder.textViewRemark1.setVisibility(View.VISIBLE)
                holder.textViewRemark1!!.setText(voucherList.remark1)
            } else {
                holder.textViewRemark1.setVisibility(View.GONE)
            }
            if (!TextUtils.isEmpty(voucherList.remark2)) {
                holder.textViewRemark2.setVisibility(View.VISIBLE)
                holder.textViewRemark2!!.setText(voucherList.remark2)
            } else {
                holder.textViewRemark2.setVisibility(View.GONE)
            }
            if (!TextUtils.isEmpty(voucherList.remark3)) {
                holder.textViewRemark3.setVisibility(View.VISIBLE)
                holder.textViewRemark3!!.setText(voucherList.remark3)
            } else {
                holder.textViewRemark3.setVisibility(View.GONE)
            }


            // The three approval icons share one rule: null or any nonzero value shows
            // ic_approve_24dp, and only exactly 0 shows ic_approve_not_24dp. For example,
            // approver1 = 0 gives the "not" icon for the manager line. The icon sits at the start
            // side, and the three zeros mean no drawable on the other sides.
            if (voucherList.approver1 == null || voucherList.approver1 != 0) {
                holder.textViewApproveManager!!.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_approve_24dp,
                    0,
                    0,
                    0
                )
            } else {
                holder.textViewApproveManager!!.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_approve_not_24dp,
                    0,
                    0,
                    0
                )
            }
            if (voucherList.approver2 == null || voucherList.approver2 != 0) {
                holder.textViewApproveAdmin!!.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_approve_24dp,
                    0,
                    0,
                    0
                )
            } else {
                holder.textViewApproveAdmin!!.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_approve_not_24dp,
                    0,
                    0,
                    0
                )
            }
            if (voucherList.approver3 == null || voucherList.approver3 != 0) {
                holder.textViewApproveDirector!!.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_approve_24dp,
                    0,
                    0,
                    0
                )
            } else {
                holder.textViewApproveDirector!!.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_approve_not_24dp,
                    0,
                    0,
                    0
                )
            }

            // The lambda captures the position passed to this bind, so a tap opens the item that
            // was at that index when the row was last bound.
            holder.itemView!!.setOnClickListener() {
                editVoucher(position)

            }
        } catch (e: Exception) {
            // The exception is only printed; the row stays partly bound as described at the top of
            // this method.
            e.printStackTrace()
        }

    }

    /**
     * Takes the item at position, passes it as a Serializable extra under "EditVoucherEntry" and
     * the current flagEdit under "FlagEdit", then starts VoucherEntryActivity from mContext.
     */
    private fun editVoucher(position: Int) {

        var voucher: DailyExpenseDetails
        voucher = vouchersList!!.get(position)
        Log.d("OnClick", "Voucherfor " +voucher!!.projectName);
        val intent = Intent(mContext, VoucherEntryActivity::class.java)
        // setFlags replaces every flag already on the intent with FLAG_ACTIVITY_CLEAR_TASK alone,
        // rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("EditVoucherEntry", voucher as Serializable)
        intent.putExtra("FlagEdit", flagEdit)
        mContext!!.startActivity(intent)

    }



}

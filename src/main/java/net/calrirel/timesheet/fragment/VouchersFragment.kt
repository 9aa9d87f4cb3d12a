/*
 * Shows the logged-in employee's vouchers in a single-column list filtered by status, with three
 * tabs and an add button. onCreateView inflates the layout and hands it to initializeView.
 * initializeView looks up the views, loads the list for the current statusFLag and wires the click
 * handlers. Each list tab sets statusFLag and calls setVoucherData, which maps the flag to a
 * status letter and asks MasterLocalDao for that employee's vouchers; the result replaces the
 * adapter and toggles the card's visibility. The user type from checkUserType decides the first
 * tab's label and whether it opens the report screen.
 */
package net.calrirel.timesheet.fragment

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.VoucherEntryActivity
import net.calrirel.timesheet.activity.VoucherReportActivity
import net.calrirel.timesheet.adapter.VouchersAdapter
import net.calrirel.timesheet.dao.MasterLocalDao

class VouchersFragment : Fragment() {

    private var textViewReports: TextView? = null
    private var textViewPaid: TextView? = null
    private var textViewUnpaid: TextView? = null
    private var textViewAdd: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Selected tab: 0 loads status "A", 1 loads "P" and 2 loads "U"; any other value makes
     * setVoucherData load nothing.
     */
    private var statusFLag = 0
    private var projectCd:Int = 0
    /**
     * Every setVoucherData call overwrites this from the stored user detail, so a value given
     * through setEmployee_Cd is replaced before each fetch.
     */
    private var employee_Cd: Int = 0
    private var cardViewVouchers: CardView? = null

    /**
     * Returns a fresh fragment with statusFLag, projectCd and employee_Cd all at 0.
     */
    fun newInstance(): VouchersFragment? {
        return VouchersFragment()
    }

    fun getProjectCd(): Int {
        return projectCd
    }

    fun setProjectCd(projectCd: Int) {
        this.projectCd = projectCd
    }

    fun getEmployee_Cd(): Int {
        return employee_Cd
    }

    fun setEmployee_Cd(employee_Cd: Int) {
        this.employee_Cd = employee_Cd
    }

    fun getStatusFLag(): Int {
        return statusFLag
    }

    fun setStatusFLag(statusFLag: Int) {
        this.statusFLag = statusFLag
    }

    /**
     * Method used to initialize full view
     */
    private fun initializeView(view: View?) {

        textViewReports = view?.findViewById(R.id.textViewReports)
        textViewPaid = view?.findViewById(R.id.textViewPaid)
        textViewUnpaid = view?.findViewById(R.id.textViewUnpaid)
        textViewAdd = view?.findViewById(R.id.textViewAdd)
        cardViewVouchers = view?.findViewById(R.id.cardViewVouchers)
        recyclerView = view?.findViewById(R.id.recyclerView)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setLayoutManager(GridLayoutManager(activity, 1))
        recyclerView?.setItemAnimator(DefaultItemAnimator())

        // Must run after the lookups above, because the fetch writes to cardViewVouchers and
        // recyclerView. The icons set below mark neither list tab as selected, even when
        // statusFLag is 1 or 2.
        setVoucherData(statusFLag)
        textViewReports?.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_voucher_report_24dp,
            0,
            0,
            0
        )
        textViewPaid?.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_view_list_grey_24dp,
            0,
            0,
            0
        )
        textViewUnpaid?.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_view_list_grey_24dp,
            0,
            0,
            0
        )

        // Directors and admins see "Reports"; any other user type sees "Vouchers". checkUserType
        // throws if the stored user type is null, and that error is not caught here.
        if (checkUserType().contentEquals("Director")) {
            textViewReports!!.setText("Reports")
        } else if (checkUserType().contentEquals("Admin")) {
            textViewReports!!.setText("Reports")
        } else {
            textViewReports!!.setText("Vouchers")
        }

        textViewReports?.setOnClickListener(View.OnClickListener {

            // Only directors and admins may open the voucher report
            if (checkUserType().contentEquals("Director") || checkUserType().contentEquals("Admin")) {

            } else {
                return@OnClickListener
            }
            // Resets the selection to 0 without reloading, so the list keeps showing whatever
            // status was loaded last.
            statusFLag = 0
            val intent = Intent(activity, VoucherReportActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)

            textViewReports?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_voucher_report_24dp,
                0,
                0,
                0
            )
            textViewPaid?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_view_list_grey_24dp,
                0,
                0,
                0
            )
            textViewUnpaid?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_view_list_grey_24dp,
                0,
                0,
                0
            )
        })

        textViewPaid?.setOnClickListener(View.OnClickListener {
            // Selecting the paid tab switches only its icon to the non-grey list drawable.
            statusFLag = 1
            setVoucherData(statusFLag)

            textViewReports?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_voucher_report_24dp,
                0,
                0,
                0
            )
            textViewPaid?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_view_list_24dp,
                0,
                0,
                0
            )
            textViewUnpaid?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_view_list_grey_24dp,
                0,
                0,
                0
            )
        })

        textViewUnpaid?.setOnClickListener(View.OnClickListener {
            // Same pattern as the paid tab, but it loads status "U" and highlights only the unpaid
            // icon.
            statusFLag = 2
            setVoucherData(statusFLag)

            textViewReports?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_voucher_report_24dp,
                0,
                0,
                0
            )
            textViewPaid?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_view_list_grey_24dp,
                0,
                0,
                0
            )
            textViewUnpaid?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_view_list_24dp,
                0,
                0,
                0
            )
        })

        // Opens the voucher entry screen; the list is not refreshed here.
        textViewAdd?.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, VoucherEntryActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_vouchers, container, false)

        initializeView(view)
        return view
    }

    /**
     * Check the User type.
     * @return user type
     */
    fun checkUserType(): String {
        // Builds a new MasterLocalDao on every call, and the Reports click can call this twice per
        // tap.
        val userType = MasterLocalDao(activity).getUserDetail().userType
        Log.d("userType", "User Type : " + userType)

        return userType!!
    }

    /**
     * This method is used to fetch the Voucher data of Logged-in employee based on employee cd.
     */
    fun getVoucherEntryReportByEmployeeCd(statusFLag: String) {
        // Any exception is printed and swallowed, including a null card view when this runs before
        // initializeView. The previous list and card visibility then stay as they were.
        try {
            val dailyExpenseDetails = MasterLocalDao(activity).getVoucherEntryListByEmployeeCd(
                employee_Cd,
                statusFLag
            )
            // An empty result hides the whole card; one or more entries show it.
            if (dailyExpenseDetails.size > 0) {
                cardViewVouchers!!.setVisibility(View.VISIBLE)
            } else {
                cardViewVouchers!!.setVisibility(View.GONE)
            }
            // Each call installs a new adapter instead of updating the old one's data.
            val adapter = VouchersAdapter(activity, dailyExpenseDetails)
            recyclerView?.setAdapter(adapter)
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setVoucherData(statusFLag: Int) {
        // Refreshes employee_Cd before mapping the flag; for example, statusFLag 2 fetches that
        // employee's vouchers with status "U".
        employee_Cd = MasterLocalDao(activity).getUserDetail().employee_Cd
        when (statusFLag) {
            0 -> getVoucherEntryReportByEmployeeCd("A")
            1 -> getVoucherEntryReportByEmployeeCd("P")
            2 -> getVoucherEntryReportByEmployeeCd("U")
        }
    }
}

/*
 * Checks the voucher summary screens for a director. Vouchers uploaded by two users are summed per
 * department, per client and per executive, and each tab drills down from a row to its days and
 * then to that day's vouchers. tab() finds a fragment's view in the ViewPager, open() taps a row
 * and waits for its nested list to load, and shown() asserts that texts appear in a view. The date
 * range is picked before the tabs are read, and the executive tab is read only after the pager has
 * moved to it.
 */
package net.calrirel.timesheet

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import net.calrirel.timesheet.VoucherKit.V
import net.calrirel.timesheet.activity.VoucherReportActivity
import net.calrirel.timesheet.fragment.VoucherClientWiseReportFragment
import net.calrirel.timesheet.fragment.VoucherDeptWiseReportFragment
import net.calrirel.timesheet.fragment.VoucherExecutiveWiseReportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class VoucherReportsTest : AppTest() {
    /**
     * The pager can hold fragments whose view hasn't been created, so the first fragment of type F
     * that has a view is used.
     */
    private inline fun <reified F : Fragment> tab(a: VoucherReportActivity): View =
        a.supportFragmentManager.fragments.first { it is F && it.view != null }.view!!

    /** Taps the row showing [text] and returns its nested list once it has rows. */
    private fun open(list: RecyclerView, text: String, nested: Int): RecyclerView {
        val row = VoucherKit.row(list, text).apply { performClick() }
        // The nested list loads after the click, so it is waited on before being returned.
        return row.findViewById<RecyclerView>(nested).also { waitUntil { VoucherKit.texts(it).isNotEmpty() } }
    }

    private fun shown(list: View, vararg texts: String) =
        assertTrue(VoucherKit.texts(list).toString(), VoucherKit.texts(list).containsAll(texts.toList()))

    @Test
    fun departmentClientAndExecutiveDrillDownsSumTheUploadedVouchers() {
        // Within the picked range the first user has 100 and 300 and the second user 50, for 450
        // in all. Client 3 is set on the 300 and the 50.
        VoucherKit.upload("9000000003", "user@3", V("2021-03-10", 2, "100", "VR lunch"), V("2021-03-11", 3, "300", "VR hotel", client = 3))
        VoucherKit.upload("9000000004", "site@4", V("2021-03-10", 2, "50", "VR tea", client = 3))
        val a = Robolectric.buildActivity(VoucherReportActivity::class.java,
            VoucherKit.fromDrawer("9000000001", "director@1", R.id.action_voucher_summary)!!).setup().get()
        VoucherKit.pickDate(a, R.id.edtTextfromDate, "2021-03-10")
        VoucherKit.pickDate(a, R.id.edtTextToDate, "2021-03-11")

        val departments = tab<VoucherDeptWiseReportFragment>(a)
        waitUntil { VoucherKit.shows(departments, "₹ 450.0/-") }
        val software = VoucherKit.row(departments.findViewById(R.id.recyclerViewDepartments), "Software")
        // The first user's department: 100 + 300 = 400.
        shown(software, "1) Software", "1", "₹400.0")
        shown(VoucherKit.row(departments.findViewById(R.id.recyclerViewDepartments), "Field Survey"), "₹50.0")
        val softwareDays = open(departments.findViewById(R.id.recyclerViewDepartments), "Software", R.id.recyclerView)
        shown(VoucherKit.row(softwareDays, "11 Mar 2021"), "₹300.0")
        shown(open(softwareDays, "10 Mar 2021", R.id.recyclerView), "Neha Joshi", "₹100.0")

        val clients = tab<VoucherClientWiseReportFragment>(a)
        waitUntil { VoucherKit.shows(clients, "City Water Board") }
        shown(clients, "₹ 450.0/-")
        // Client 3 has two vouchers, 300 + 50 = 350.
        shown(VoucherKit.row(clients.findViewById(R.id.recyclerViewClients), "City Water Board"), "2", "₹350.0")
        val waterBoardDays = open(clients.findViewById(R.id.recyclerViewClients), "City Water Board", R.id.recyclerView)
        shown(VoucherKit.row(waterBoardDays, "11 Mar 2021"), "₹300.0")
        shown(open(waterBoardDays, "10 Mar 2021", R.id.recyclerView), "Sunil Patil", "₹50.0")

        // ViewPager by default keeps views only for pages next to the current one, so the third
        // tab is brought up first.
        a.viewpager!!.currentItem = 2
        VoucherKit.idle()
        val executives = tab<VoucherExecutiveWiseReportFragment>(a)
        waitUntil { VoucherKit.shows(executives, "Sunil Patil") }
        // The first user's 100 + 300.
        shown(VoucherKit.row(executives.findViewById(R.id.recyclerViewExecutives), "Neha Joshi"), "₹400.0")
        val nehaDays = open(executives.findViewById(R.id.recyclerViewExecutives), "Neha Joshi", R.id.recyclerViewDates)
        shown(VoucherKit.row(nehaDays, "10 Mar 2021"), "₹100.0")
        // The 300 voucher's details: project, department, category, amount and description.
        shown(open(nehaDays, "11 Mar 2021", R.id.recyclerViewVouchers), "1. Pipeline Survey", "Software", "LODGING", "₹ 300", "VR hotel")

        VoucherKit.row(executives.findViewById(R.id.recyclerViewExecutives), "Neha Joshi").performClick()
        // Tapping the executive row again hides the date list.
        assertEquals(View.GONE, nehaDays.visibility)
    }

    @Test
    fun theReportScreenComesBackAfterItIsRecreated() {
        val c = Robolectric.buildActivity(VoucherReportActivity::class.java,
            VoucherKit.fromDrawer("9000000001", "director@1", R.id.action_voucher_summary)!!).setup()
        // The activity is destroyed and rebuilt from its saved state.
        val a = c.recreate().get()
        VoucherKit.idle()
        // Three report tabs are present after recreation.
        assertEquals(3, a.viewpager!!.adapter!!.count)
        tab<VoucherDeptWiseReportFragment>(a)
        tab<VoucherClientWiseReportFragment>(a)
    }

    @Test
    fun voucherReportsAreForDirectorAndAdminOnly() {
        // fromDrawer gives null for the manager, so the manager can't open the report.
        assertNull(VoucherKit.fromDrawer("9000000002", "manager@2", R.id.action_voucher_summary))
    }
}

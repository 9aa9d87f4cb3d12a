/*
 * Checks SiteManagerActivity against the backend at StandIn.address. Vouchers are first seeded
 * through VoucherKit uploads and one direct saveVoucherEntry post. The screen is then opened from
 * the navigation drawer, given a two-day range and a client picked in a dialog, and its list is
 * checked before and after a text search. The second test expects VoucherKit.fromDrawer to return
 * null when the drawer item is refused for the user.
 */
package net.calrirel.timesheet

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import net.calrirel.timesheet.VoucherKit.V
import net.calrirel.timesheet.activity.SiteManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class SiteManagerTest : AppTest() {
    @Test
    fun clientsWithVouchersInTheRangeListTheirVouchersAndSearchFiltersThem() {
        // The user's two vouchers use different client numbers, so once one client is chosen, only
        // the first of them may appear.
        VoucherKit.upload("9000000003", "user@3", V("2021-04-05", 2, "110", "SM neha lunch", client = 4),
            V("2021-04-06", 2, "70", "SM other client", client = 3))
        VoucherKit.upload("9000000005", "admin@5", V("2021-04-06", 4, "45", "SM meera pens", client = 4))
        // A third voucher for the same client reaches the backend through a raw post with start
        // and end coordinates rather than VoucherKit.upload, and the list must still show it.
        VoucherKit.post("saveVoucherEntry", "expDate" to "2021-04-06", "executiveCd" to 3, "expCatCd" to 1, "expAmount" to "60",
            "description" to "SM neha site trip", "projectCd" to 5, "clientCd" to 4, "managerCd" to 2, "startLatitude" to "18.5204",
            "startLongitude" to "73.8567", "endLatitude" to "18.5314", "endLongitude" to "73.8446")
        val a = Robolectric.buildActivity(SiteManagerActivity::class.java,
            VoucherKit.fromDrawer("9000000004", "site@4", R.id.action_voucher_statussurverous)!!).setup().get()
        // The range spans exactly the two days that the seeded vouchers use.
        VoucherKit.pickDate(a, R.id.edtTextfromDate1, "2021-04-05")
        VoucherKit.pickDate(a, R.id.edtTextToDate1, "2021-04-06")

        a.findViewById<View>(R.id.category1).performClick()
        // The client dialog appears asynchronously, so the test polls until it is both the latest
        // dialog and showing before reading its list.
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        val clients = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<RecyclerView>(R.id.recyclerView)!!
        // Exactly these two clients, in this order, must be offered for the chosen range.
        assertEquals(listOf("City Water Board", "Greenfield Estates"), VoucherKit.texts(clients))
        VoucherKit.row(clients, "Greenfield Estates").performClick()

        val list = a.findViewById<RecyclerView>(R.id.recViewsitemanager)
        // The rows load asynchronously, so the test waits for one expected voucher before
        // asserting on the rest.
        waitUntil { VoucherKit.shows(list, "SM meera pens") }
        assertTrue(VoucherKit.shows(list, "SM neha lunch"))
        assertTrue(VoucherKit.shows(list, "SM neha site trip"))
        assertFalse(VoucherKit.shows(list, "SM other client"))
        // The stored amount "110" is expected to render as "110.0 ₹", alongside the employee name
        // and category labels.
        assertTrue(VoucherKit.texts(VoucherKit.row(list, "SM neha lunch")).containsAll(
            listOf("Date : 2021-04-05", "Employee Name : Neha Joshi", "Expense Category : FOOD", "Amount : 110.0 ₹")))

        a.findViewById<View>(R.id.imgSearch).performClick()
        val search = a.findViewById<EditText>(R.id.edtSearch)
        search.setText("Meera") // the filter runs on its own thread
        waitUntil { !VoucherKit.shows(list, "SM neha lunch") }
        assertTrue(VoucherKit.shows(list, "SM meera pens"))
        // Clearing the query must restore the full filtered list, again asynchronously.
        search.setText("")
        waitUntil { VoucherKit.shows(list, "SM neha lunch") }
        assertTrue(VoucherKit.shows(list, "SM meera pens"))
    }

    @Test
    fun userWithoutSiteManagerRightsIsRefused() {
        // A null result means the drawer item did not open the screen for this user.
        assertNull(VoucherKit.fromDrawer("9000000003", "user@3", R.id.action_voucher_statussurverous))
    }
}

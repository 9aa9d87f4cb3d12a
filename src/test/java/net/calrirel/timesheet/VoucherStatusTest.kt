/*
 * Follows uploaded vouchers through the status screen on the phones of a manager, an admin and a
 * director. statusScreen() opens VoucherStatusActivity from the drawer for a single day, and tab()
 * finds the page whose fragment flag is A (summary), P (paid) or U (unpaid). vouchersOf() walks
 * from summary date to employee to vouchers, waiting after each tap because each list loads later.
 * Results are read back on the server with VoucherKit.onServer after a confirm dialog: Approver1
 * is set by the manager, Approver2 by the admin and Approver3 by the director, and VoucherStatus
 * turns 1 when the admin marks a voucher paid. Each next user signs in after VoucherKit.newDevice.
 */
package net.calrirel.timesheet

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.calrirel.timesheet.VoucherKit.V
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.VoucherStatusActivity
import net.calrirel.timesheet.fragment.VoucherStatusFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Vouchers are uploaded by users through the app; a manager, admin or director reads and handles them on another phone. */
class VoucherStatusTest : AppTest() {
    /**
     * From-date and to-date are set to the same day, so the lists cover only that day.
     */
    private fun statusScreen(mobile: String, password: String, day: String): VoucherStatusActivity {
        val a = Robolectric.buildActivity(VoucherStatusActivity::class.java,
            VoucherKit.fromDrawer(mobile, password, R.id.action_voucher_status)!!).setup().get()
        VoucherKit.pickDate(a, R.id.edtTextfromDate, day)
        VoucherKit.pickDate(a, R.id.edtTextToDate, day)
        return a
    }

    private fun tab(a: VoucherStatusActivity, flag: String): View =
        a.supportFragmentManager.fragments.map { it as VoucherStatusFragment }.first { it.flag == flag && it.view != null }.view!!

    /** Summary tab: taps the date, then the employee; returns that employee's voucher list. */
    private fun vouchersOf(a: VoucherStatusActivity, date: String, employee: String): RecyclerView {
        val dates = tab(a, "A").findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { VoucherKit.shows(dates, date) }
        val dateRow = VoucherKit.row(dates, date).apply { performClick() }
        val employees = dateRow.findViewById<RecyclerView>(R.id.recyclerViewDailyTasks)
        waitUntil { VoucherKit.shows(employees, employee) }
        val employeeRow = VoucherKit.row(employees, employee).apply { performClick() }
        val vouchers = employeeRow.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for at least one voucher row.
        waitUntil { (vouchers.adapter?.itemCount ?: 0) > 0 }
        return vouchers
    }

    @Test
    fun managerReadsSummaryByDateEmployeeAndVouchersAndApproves() {
        // The first user has 120 and a car trip of 540 (60 km at rate 9), and the second user has
        // 80: 740 for the day.
        VoucherKit.upload("9000000003", "user@3", V("2021-02-15", 2, "120", "VS lunch"),
            V("2021-02-15", 1, "540", "VS car trip", vehicle = 2, startKm = "100", endKm = "160", rate = "9"))
        VoucherKit.upload("9000000004", "site@4", V("2021-02-15", 2, "80", "VS survey tea", client = 3))
        val a = statusScreen("9000000002", "manager@2", "2021-02-15")
        val summary = tab(a, "A")
        waitUntil { VoucherKit.shows(summary, "₹ 740.0/-") }
        val dateRow = VoucherKit.texts(VoucherKit.row(summary.findViewById(R.id.recyclerView), "15 Feb 2021"))
        // Three vouchers for the day, shown as 0/3 next to the day's 740.
        assertTrue(dateRow.containsAll(listOf("0/3", "₹ 740.0/-")))

        val vouchers = vouchersOf(a, "15 Feb 2021", "Neha Joshi")
        val employees = VoucherKit.texts(summary.findViewById(R.id.recyclerViewDailyTasks))
        // Per employee: 120 + 540 = 660, and 80.
        assertTrue(employees.containsAll(listOf("Neha Joshi", "₹ 660.0/-", "Sunil Patil", "₹ 80.0/-")))
        assertTrue(VoucherKit.shows(vouchers, "VS car trip"))
        // The list holds only the chosen employee's vouchers.
        assertFalse(VoucherKit.shows(vouchers, "VS survey tea"))

        val row = VoucherKit.row(vouchers, "VS lunch")
        val before = ShadowDialog.getLatestDialog()
        row.performClick() // the validation popup is the admin's
        row.findViewById<View>(R.id.textViewApproveAdmin).performClick()
        row.findViewById<View>(R.id.textViewApproveDirector).performClick()
        // For the manager, neither the row tap nor the admin and director cells opened a dialog.
        assertSame(before, ShadowDialog.getLatestDialog())
        row.findViewById<View>(R.id.textViewApproveManager).performClick()
        VoucherKit.confirm("Manager Approval")
        waitUntil { VoucherKit.onServer("2021-02-15", 3, "VS lunch").getInt("Approver1") == 1 }
        val lunch = VoucherKit.onServer("2021-02-15", 3, "VS lunch")
        // Only the manager's flag is set; the admin and director flags and the paid status stay 0.
        assertEquals(listOf(0, 0, 0), listOf(lunch["Approver2"], lunch["Approver3"], lunch["VoucherStatus"]))
    }

    @Test
    fun voucherIsPaidOnlyAfterAdminAndDirectorApproval() {
        // The 200 voucher goes through approval and payment, while the 30 voucher stays unpaid.
        VoucherKit.upload("9000000003", "user@3", V("2021-02-16", 3, "200", "VS hotel to pay"), V("2021-02-16", 4, "30", "VS pens unpaid"))
        var a = statusScreen("9000000005", "admin@5", "2021-02-16")
        var row = VoucherKit.row(vouchersOf(a, "16 Feb 2021", "Neha Joshi"), "VS hotel to pay")
        row.performClick()
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<TextView>(R.id.textViewVoucherStatus).apply { assertEquals("Unpaid", text.toString()) }.performClick()
        assertSame(popup, ShadowDialog.getLatestDialog()) // not approved by admin and director: no way to make it paid
        popup.dismiss()
        // The admin can't approve as director.
        row.findViewById<View>(R.id.textViewApproveDirector).performClick()
        assertSame(popup, ShadowDialog.getLatestDialog())
        row.findViewById<View>(R.id.textViewApproveAdmin).performClick()
        VoucherKit.confirm("Admin Approval")
        // The admin's approval sets Approver2.
        waitUntil { VoucherKit.onServer("2021-02-16", 3, "VS hotel to pay").getInt("Approver2") == 1 }

        // Switches the phone over to the next user.
        VoucherKit.newDevice(a)
        a = statusScreen("9000000001", "director@1", "2021-02-16")
        VoucherKit.row(vouchersOf(a, "16 Feb 2021", "Neha Joshi"), "VS hotel to pay").findViewById<View>(R.id.textViewApproveDirector).performClick()
        VoucherKit.confirm("Director Approval")
        waitUntil { VoucherKit.onServer("2021-02-16", 3, "VS hotel to pay").getInt("Approver3") == 1 }
        // Both approvals are given, but the voucher stays unpaid until the admin marks it paid.
        assertEquals(0, VoucherKit.onServer("2021-02-16", 3, "VS hotel to pay").getInt("VoucherStatus"))

        VoucherKit.newDevice(a)
        a = statusScreen("9000000005", "admin@5", "2021-02-16")
        row = VoucherKit.row(vouchersOf(a, "16 Feb 2021", "Neha Joshi"), "VS hotel to pay")
        row.performClick()
        // The Unpaid cell now leads to a confirm dialog.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textViewVoucherStatus).performClick()
        VoucherKit.confirm("Voucher Status Update")
        // After the update the app returns to MainActivity.
        assertEquals(MainActivity::class.java.name, VoucherKit.started(a)!!.component!!.className)
        waitUntil { VoucherKit.onServer("2021-02-16", 3, "VS hotel to pay").getInt("VoucherStatus") == 1 }

        // The Paid and Unpaid tabs
        a = Robolectric.buildActivity(VoucherStatusActivity::class.java).setup().get()
        VoucherKit.pickDate(a, R.id.edtTextfromDate, "2021-02-16")
        VoucherKit.pickDate(a, R.id.edtTextToDate, "2021-02-16")
        // Moving to the third page gives both the Paid and the Unpaid tabs a view.
        a.viewpager!!.currentItem = 2
        VoucherKit.idle()
        val paid = tab(a, "P")
        val unpaid = tab(a, "U")
        waitUntil { VoucherKit.shows(paid, "VS hotel to pay") && VoucherKit.shows(unpaid, "VS pens unpaid") }
        assertFalse(VoucherKit.shows(paid, "VS pens unpaid"))
        assertFalse(VoucherKit.shows(unpaid, "VS hotel to pay"))
        assertTrue(VoucherKit.texts(paid).containsAll(listOf("Neha Joshi", "LODGING", "₹200", "Paid")))
    }

    @Test
    fun adminValidationRecomputesTheTravellingAmountFromFuelRateAndAverage() {
        // 60 km at rate 9 gives the 540 uploaded.
        VoucherKit.upload("9000000003", "user@3", V("2021-02-17", 1, "540", "VS car to check", vehicle = 2, startKm = "100", endKm = "160", rate = "9"))
        val a = statusScreen("9000000005", "admin@5", "2021-02-17")
        VoucherKit.row(vouchersOf(a, "17 Feb 2021", "Neha Joshi"), "VS car to check").performClick()
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("60.0", popup.findViewById<TextView>(R.id.textViewDistance).text.toString())
        popup.findViewById<EditText>(R.id.editTextFuelRate).setText("95")
        popup.findViewById<EditText>(R.id.editTextAverage).setText("45")
        // rate = 95 / 45 to two places; amount = distance × that rate
        assertEquals("2.11", popup.findViewById<TextView>(R.id.textViewVehicleRate).text.toString())
        assertEquals("126.6", popup.findViewById<TextView>(R.id.textViewNewExpAmt).text.toString())
        // A fuel rate changed after the average is counted too.
        popup.findViewById<EditText>(R.id.editTextFuelRate).setText("99")
        // 99 / 45 = 2.2 and 60 × 2.2 = 132; the server then stores 132 as the amount and 2.2 as
        // the rate.
        assertEquals("2.2", popup.findViewById<TextView>(R.id.textViewVehicleRate).text.toString())
        assertEquals("132", popup.findViewById<TextView>(R.id.textViewNewExpAmt).text.toString())
        popup.findViewById<View>(R.id.saveButton).performClick()
        VoucherKit.confirm("Voucher Check")
        waitUntil { VoucherKit.onServer("2021-02-17", 3, "VS car to check").getString("ExpAmount") == "132" }
        assertEquals("2.2", VoucherKit.onServer("2021-02-17", 3, "VS car to check").getString("VehicleRate"))
        // Saving closes the status screen.
        assertTrue(a.isFinishing)
    }

    @Test
    fun aVehicleVoucherWithoutAnEndReadingCanStillBeChecked() {
        // The voucher is uploaded with no end reading.
        VoucherKit.upload("9000000003", "user@3", V("2021-02-18", 1, "90", "VS car without end", vehicle = 2, startKm = "100", rate = "9"))
        val a = statusScreen("9000000005", "admin@5", "2021-02-18")
        val vouchers = vouchersOf(a, "18 Feb 2021", "Neha Joshi")
        VoucherKit.row(vouchers, "VS car without end").performClick()
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<EditText>(R.id.editTextRemark).setText("no end reading")
        popup.findViewById<View>(R.id.saveButton).performClick()
        VoucherKit.confirm("Voucher Check")
        waitUntil { VoucherKit.onServer("2021-02-18", 3, "VS car without end").getString("Remark1") == "no end reading" }
        // The amount stays at the uploaded 90.
        assertEquals("90", VoucherKit.onServer("2021-02-18", 3, "VS car without end").getString("ExpAmount"))
    }

    @Test
    fun theStatusScreenComesBackAfterItIsRecreated() {
        val c = Robolectric.buildActivity(VoucherStatusActivity::class.java,
            VoucherKit.fromDrawer("9000000002", "manager@2", R.id.action_voucher_status)!!).setup()
        val a = c.recreate().get()
        VoucherKit.idle()
        // The summary section is visible again after recreation.
        assertEquals(View.VISIBLE, tab(a, "A").findViewById<View>(R.id.linearSummary).visibility)
    }
}

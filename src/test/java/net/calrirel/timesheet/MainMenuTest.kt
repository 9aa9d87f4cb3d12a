/*
 * Robolectric tests of MainActivity's navigation, logout and the activities the app declares. Each
 * test signs a known account in, builds MainActivity and taps drawer or bottom-navigation items,
 * then checks the intent each tap starts or the fragment shown in fragment_frame. drawer() runs a
 * menu action, idles the main looper and takes the newest started intent, so each tap's intent is
 * consumed in turn. installationFlagOnServer queries the server directly, letting the logout test
 * see a change made on the server's side. The last test builds every activity in the manifest for
 * a signed-in user.
 */
package net.calrirel.timesheet

import android.app.Activity
import android.app.Fragment
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.activity.AboutUsActivity
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.ProfileActivity
import net.calrirel.timesheet.activity.SiteManagerActivity
import net.calrirel.timesheet.activity.TaskEntryActivity
import net.calrirel.timesheet.activity.TaskReportsActivity
import net.calrirel.timesheet.activity.VerifyOtpActivity
import net.calrirel.timesheet.activity.VoucherEntryActivity
import net.calrirel.timesheet.activity.VoucherReportActivity
import net.calrirel.timesheet.activity.VoucherStatusActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.fragment.FollowUpFragment
import net.calrirel.timesheet.fragment.HomeFragment
import net.calrirel.timesheet.fragment.MainHomeFragment
import net.calrirel.timesheet.fragment.TasksFragment
import net.calrirel.timesheet.fragment.VouchersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainMenuTest : AppTest() {
    /**
     * The Robolectric Application, shared by the DAO, the server calls and the package-manager
     * lookups below.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Signs the account in, opens MainActivity and drains every activity it started during setup
     * (its permission requests), so later drawer() calls return only what their own tap started.
     */
    private fun mainScreen(mobile: String, password: String): MainActivity {
        signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), mobile, password)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // It asks for its runtime permissions first.
        while (shadowOf(main).nextStartedActivity != null) continue
        return main
    }

    /** Taps a drawer item; returns the screen it starts, if any. */
    private fun drawer(main: MainActivity, item: Int): Intent? {
        // performIdentifierAction runs the item's handler as a tap would, without opening the
        // drawer.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Each call consumes the newest started intent; null means the tap started nothing.
        return shadowOf(main).nextStartedActivity
    }

    /**
     * Runs getUserDetailData synchronously with execute() on the test thread and reads the first
     * user's installationFlag; a missing body or list throws and fails the test.
     */
    private fun installationFlagOnServer(userId: Int) =
        ServerDownloadData(app).getUserDetailData("", APIUrl.APP_NAME, userId).execute().body()!!.userDetails!![0].installationFlag

    @Test
    fun logoutFromTheDrawerTellsTheServerRemovesTheUserAndCloses() {
        val main = mainScreen("9000000003", "user@3")
        // The dashboard reports the installation (flag 1) whenever it is built.
        waitUntil { installationFlagOnServer(3) == 1 }
        // Logout starts no screen; it shows a confirmation dialog instead.
        assertNull(drawer(main, R.id.action_logout))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Logout!", ShadowToast.getTextOfLatestToast())
        // Confirming finishes the activity and empties the local users table. The server's flag is
        // then polled back to 0 because the call that resets it is asynchronous.
        assertTrue(main.isFinishing)
        assertTrue(MasterLocalDao(app).getUsers().isEmpty())
        waitUntil { installationFlagOnServer(3) == 0 }
    }

    @Test
    fun drawerSharesUpdatesAndShowsAboutUsWhileTheUpdateCheckFindsNoStore() {
        val main = mainScreen("9000000001", "director@1")
        // The share text and the update link both use the store page built from the package name.
        val store = "https://play.google.com/store/apps/details?id=${app.packageName}"
        val share = drawer(main, R.id.action_share)!!
        // Share wraps an ACTION_SEND text intent in a chooser; the inner intent is its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", sent.action to sent.type)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(store))
        val update = drawer(main, R.id.action_update)!!
        assertEquals(Intent.ACTION_VIEW to Uri.parse(store), update.action to update.data)
        val about = drawer(main, R.id.action_about_us)!!
        // The About screen is built from the intent the drawer produced, and its text must contain
        // "1.0".
        val aboutScreen = Robolectric.buildActivity(AboutUsActivity::class.java, about).setup().get()
        assertTrue(aboutScreen.findViewById<android.widget.TextView>(R.id.textViewAbout).text.contains("1.0"))
        // The Play store's in-app update check (run in onCreate and onResume) can't reach a store here; the screen stays up.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
    }

    @Test
    fun drawerAndBottomItemsOpenTheirScreens() {
        val main = mainScreen("9000000001", "director@1")
        // Each pair is a drawer item and the activity class its intent must name; Home starts
        // MainActivity itself. Each screen is then built from that intent to check that it starts.
        for ((item, screen) in listOf(
            R.id.action_home to MainActivity::class.java, R.id.action_task_entry to TaskEntryActivity::class.java,
            R.id.action_task_summary to TaskReportsActivity::class.java, R.id.action_voucher_entry to VoucherEntryActivity::class.java,
            R.id.action_voucher_status to VoucherStatusActivity::class.java, R.id.action_voucher_summary to VoucherReportActivity::class.java,
            R.id.action_profile to ProfileActivity::class.java, R.id.action_about_us to AboutUsActivity::class.java,
        )) {
            val intent = drawer(main, item)!!
            assertEquals(screen.name, intent.component!!.className)
            Robolectric.buildActivity(screen, intent).setup()
        }
        val bottom = main.findViewById<BottomNavigationView>(R.id.navigation_bottom)
        for ((item, fragment) in listOf(
            R.id.navigation_tasks to TasksFragment::class.java, R.id.navigation_vouchers to VouchersFragment::class.java,
            R.id.navigation_home to HomeFragment::class.java, R.id.navigation_follow_up to FollowUpFragment::class.java,
            R.id.navigation_main_home to MainHomeFragment::class.java,
        )) {
            // Setting selectedItemId fires the item's listener as a tap would; the idle commits
            // the fragment transaction before the lookup.
            bottom.selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
            // The lookup uses the framework fragment manager, so the bottom screens are
            // android.app.Fragment classes, not androidx ones.
            @Suppress("DEPRECATION") val shown: Fragment? = main.fragmentManager.findFragmentById(R.id.fragment_frame)
            assertEquals(fragment, shown!!.javaClass)
        }
    }

    @Test
    fun restrictedDrawerItemsFollowTheUsersRole() {
        // A plain user with site-manager rights (7).
        val main = mainScreen("9000000004", "site@4")
        // For this account the summary and voucher-status items start nothing, while its
        // action_voucher_statussurverous item opens SiteManagerActivity.
        for (item in listOf(R.id.action_task_summary, R.id.action_voucher_status, R.id.action_voucher_summary)) assertNull(drawer(main, item))
        assertEquals(SiteManagerActivity::class.java.name, drawer(main, R.id.action_voucher_statussurverous)!!.component!!.className)
    }

    @Test
    fun everyDeclaredActivityStartsForASignedInUser() {
        // Signing in first gives screens that read the stored user an account to read.
        signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "9000000001", "director@1")
        @Suppress("DEPRECATION")
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        // The lower bound keeps an empty or short manifest listing from letting the loop pass with
        // little tested.
        assertTrue(declared.size >= 19)
        for (info in declared) {
            // VerifyOtpActivity is opened with the extras LoginActivity gives it.
            val intent = Intent().putExtra("mobile", "9000000001").putExtra("employeeCd", 1).putExtra("appName", APIUrl.APP_NAME)
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // A content view after setup and idle shows the screen was created; the class name is
            // the failure message.
            assertTrue(info.name, screen.window.decorView.findViewById<android.view.View>(android.R.id.content) != null)
        }
        // Confirms the loop covered VerifyOtpActivity, the screen these extras are for.
        assertTrue(declared.any { it.name == VerifyOtpActivity::class.java.name })
    }
}

/*
 * Hosts the app's main screen: on launch it checks the stored user, builds the navigation drawer
 * header from the local profile, and loads one of several fragments into a single frame chosen by
 * an intent tab number or the bottom navigation bar. The drawer and options menu open other
 * activities, some only for certain user types or rights codes, and start a sync or a confirmed
 * logout. Those user checks re-read the local DAO each time instead of caching. Alongside this, it
 * uses the Play in-app update API: an update flow is requested in onCreate, watched by a listener
 * while it downloads, and checked again in onResume. The int field tab mirrors the selected bottom
 * item so the back button can return to the main home tab.
 */
package net.calrirel.timesheet.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import net.calrirel.timesheet.R
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.fragment.FollowUpFragment
import net.calrirel.timesheet.fragment.HomeFragment
import net.calrirel.timesheet.fragment.MainHomeFragment
import net.calrirel.timesheet.fragment.TasksFragment
import net.calrirel.timesheet.fragment.VouchersFragment
import net.calrirel.timesheet.model.ContentMain
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.service.FCMHandlerService
import net.calrirel.timesheet.service.SyncDataService
import net.calrirel.timesheet.utility.CheckAppStatus
import net.calrirel.timesheet.utility.CheckConnection
import net.calrirel.timesheet.utility.GpsEnableCheck
import net.calrirel.timesheet.utility.RuntimePermissions
import net.calrirel.timesheet.utility.ScheduleSync
import net.calrirel.timesheet.utility.Validation

/**
 * Single activity for the main screen; it is also the drawer's item listener, registered in
 * initViews.
 */
class MainActivity  : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    private val TAG = "MainActivity"
    var contentMainList: ArrayList<ContentMain>? = null
    /**
     * Both fields hold this activity itself and are unwrapped with !! throughout; they only exist
     * so calls can pass a Context or an Activity.
     */
    private var context: Context? = this
    private var activity: Activity? = this
    private var toolbar: Toolbar? = null
    private var drawerLayout: DrawerLayout? = null
    private var navigationBottom: BottomNavigationView? = null
    private var navigationView: NavigationView? = null

    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is true
     * exits.
     */
    private var doubleBackToExitPressedOnce: Boolean = false
    private var gpsEnableCheck: GpsEnableCheck? = null
    private var navigationViewFooter: NavigationView? = null
    private var tvFullName: TextView? = null
    private var tvMobileNo: TextView? = null
    private var headerNavView: View? = null
    private var imgPhoto: ImageView? = null
    /**
     * Bottom tab index kept by the bottom-bar listener: 0 main home, 1 tasks, 2 vouchers, 3 home,
     * 4 follow-up. It can also be set from the "TabNumber" intent extra.
     */
    private var tab = 0

    /**
     * Locally stored user, loaded in onCreate; initViews and the header code assume it is
     * non-null.
     */
    var user1: User? = null

    private var parentJob: CompletableJob = Job()
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main
    private val scope = CoroutineScope(coroutineContext)

    /**
     * The order matters: the user is loaded before initViews reads it, and initViews registers the
     * bottom-bar listener before switchTabFromActivity selects an item through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Runs before the active-user check, so the update request is made even when the activity
        // then finishes.
        checkForAppUpdate()

        // The !! below throws if no user is stored locally.
        user1 = MasterLocalDao(context).userDetail
        // An active value of 0 means the user is not active. finishAffinity closes this task's
        // activities, and onCreate stops there.
        if (user1!!.active == 0) {
            Toast.makeText(
                context,
                "Opps!! You are not Active Employee!",
                Toast.LENGTH_LONG
            ).show()
            ActivityCompat.finishAffinity(activity!!)
            return
        }
        // Only reached for an active user; it needs user1 for the drawer header.
        initViews()
        // Receives the local "MyData" broadcast of push messages.
        startService(Intent(context, FCMHandlerService::class.java))

        // Initialize and Check Permissions
        RuntimePermissions(activity!!).checkAndRequestPermissions()

        // Passes the saved state so a recreated activity does not load the default fragment again.
        switchTabFromActivity(savedInstanceState)


        // If GPS is off, GpsEnableCheck.turnOnGps is asked to enable it; the result is not checked
        // here.
        gpsEnableCheck = GpsEnableCheck(context!!)
        if (!gpsEnableCheck!!.isGpsEnabled) {
            gpsEnableCheck!!.turnOnGps()
        }

    }

    /**
     * Wires the toolbar, the drawer with its header (photo, name, mobile and user type), and both
     * navigation listeners.
     */
    private fun initViews() {
        try {
            // A missing toolbar resource only prints a stack trace; setup continues without an
            // action bar.
            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
        } catch (nfe: Resources.NotFoundException) {
            nfe.printStackTrace()
        }

        drawerLayout = findViewById(R.id.drawer_layout)
        navigationBottom = findViewById(R.id.navigation_bottom)
        navigationView = findViewById(R.id.navigationView)

        // Setting Header Data
        val userCode = user1!!.employee_Cd
        // The profile is looked up by the stored employee code; the !! on it below throws if no
        // profile row exists.
        val userFullDetails = MasterLocalDao(context).getProfileDetails(userCode)

        // The header is the first header view of the drawer's NavigationView, so the ids below are
        // looked up inside it, not the activity layout.
        headerNavView = navigationView!!.getHeaderView(0)
        imgPhoto = headerNavView!!.findViewById(R.id.imgPhoto)
        tvFullName = headerNavView!!.findViewById(R.id.textViewFullNameNavHeader)
        tvMobileNo = headerNavView!!.findViewById(R.id.textViewMobileNavHeader)


        // Set Profile Photo
        if (userFullDetails!!.profilePhoto != null && !TextUtils.isEmpty(userFullDetails.profilePhoto)) {
            // URLUtil.isValidUrl only checks the string's scheme form; a blank or non-URL value
            // falls back to the logo drawable.
            if (URLUtil.isValidUrl(userFullDetails.profilePhoto)) {
                // Disk and memory caches are both bypassed, so the photo is fetched again on every
                // call and a changed photo at the same URL shows at once.
                Glide.with(context!!)
                    .load(userFullDetails.profilePhoto) // image url
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imgPhoto!!)
            } else {
                imgPhoto!!.setImageResource(R.drawable.logo)
            }
        } else {
            imgPhoto!!.setImageResource(R.drawable.logo)
        }

        // The name row is hidden when empty, so the header shrinks instead of showing a blank
        // line.
        if (!TextUtils.isEmpty(userFullDetails.empName)) {
            tvFullName!!.setVisibility(View.VISIBLE)
            tvFullName!!.setText("" + userFullDetails.empName)
        } else {
            tvFullName!!.setVisibility(View.GONE)
        }

        // The mobile row shows the number with the user type on a second line; when the number is
        // empty the user type is hidden too.
        if (!TextUtils.isEmpty(user1!!.mobileNo)) {
            tvMobileNo!!.setVisibility(View.VISIBLE)
            tvMobileNo!!.setText(
                user1!!.mobileNo.toString() + "\n" + user1!!.userType
            )
        } else {
            tvMobileNo!!.setVisibility(View.GONE)
        }

        Log.e("UserType", user1!!.userType.toString())

        // The two 0 arguments are the open/close description string resources; the toggle links
        // the toolbar's drawer icon to the drawer.
        val mDrawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            0,
            0
        )
        drawerLayout?.addDrawerListener(mDrawerToggle)
        // Aligns the toolbar icon with the drawer's current open or closed state.
        mDrawerToggle.syncState()
        navigationView?.setNavigationItemSelectedListener(this)
        // Labels are shown on every bottom item rather than only on the selected one.
        navigationBottom?.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        navigationBottom?.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
    }

    /**
     * Chooses the first fragment from the "TabNumber" extra; with no extra, tab stays at its
     * current value, 0 on a new activity.
     */
    private fun switchTabFromActivity(savedInstanceState: Bundle?) {
        try {
            val `in` = intent

            // An extra such as TabNumber=2 sets tab to 2, and the when below then shows the
            // vouchers fragment.
            if (`in`.hasExtra("TabNumber")) {
                val b = intent.extras
                tab = b!!.getInt("TabNumber")
            }

            // On recreation (savedInstanceState non-null) with tab 0 nothing is loaded here,
            // leaving whatever the fragment manager restored.
            if (savedInstanceState == null && tab == 0) {
                loadMainHomeFragment()
                // To show the icon as selected
                navigationBottom?.selectedItemId = R.id.navigation_main_home
            }

            // Only 1 and 2 are handled; an extra of 3 or 4 with fresh state loads no fragment at
            // all. Setting selectedItemId also runs the bottom-bar listener for that item.
            when (tab) {
                1 -> {
                    loadTasksFragment()
                    navigationBottom?.selectedItemId = R.id.navigation_tasks
                }
                2 -> {
                    loadVouchersFragment()
                    navigationBottom?.selectedItemId = R.id.navigation_vouchers
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An open drawer is closed first. Otherwise the first press warns and jumps to main home, and
     * a second press within 2 seconds leaves.
     */
    override fun onBackPressed() {
        if (drawerLayout!!.isDrawerOpen(Gravity.START)) {
            drawerLayout?.closeDrawer(Gravity.START)
        } else {
            // Only true when a press happened in the last 2000 ms; super then finishes the
            // activity as usual.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed()
                return
            }

            this.doubleBackToExitPressedOnce = true
            Toast.makeText(this, "Please click Back again to exit", Toast.LENGTH_SHORT).show()
            // Selecting the main home item runs the bottom-bar listener, which loads
            // MainHomeFragment; tab is also set to 0 here.
            if (tab != 0) {
                navigationBottom?.selectedItemId = R.id.navigation_main_home
                tab = 0
            }
            // For example, a press at t=0 sets the flag and a press at t=1.5 s exits, while a
            // press at t=2.5 s only warns again.
            Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
        }
    }

    /**
     * Each load method replaces whatever is in R.id.fragment_frame through the framework
     * fragmentManager; commit only schedules the change, so it is applied after this returns.
     */
    private fun loadMainHomeFragment() {
        val fragment = MainHomeFragment().newInstance()
        val fm = fragmentManager
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_frame, fragment)
        fragmentTransaction.commit()
    }

    private fun loadHomeFragment() {
        val fragment = HomeFragment().newInstance()
        val fm = fragmentManager
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_frame, fragment)
        fragmentTransaction.commit()
    }

    private fun loadFollowUpFragment() {
        val fragment = FollowUpFragment().newInstance()
        val fm = fragmentManager
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_frame, fragment)
        fragmentTransaction.commit()
    }

    private fun loadTasksFragment() {
        val fragment = TasksFragment().newInstance()
        val fm = fragmentManager
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_frame, fragment)
        fragmentTransaction.commit()
    }

    private fun loadVouchersFragment() {
        val fragment = VouchersFragment().newInstance()
        val fm = fragmentManager
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_frame, fragment)
        fragmentTransaction.commit()
    }

    /**
     * Maps each bottom item to its tab index and fragment; returning true marks the item selected.
     */
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {

                R.id.navigation_main_home -> {
                    tab = 0
                    loadMainHomeFragment()
                    return@OnNavigationItemSelectedListener true
                }
                R.id.navigation_tasks -> {
                    tab = 1
                    loadTasksFragment()
                    return@OnNavigationItemSelectedListener true
                }
                R.id.navigation_vouchers -> {
                    tab = 2
                    loadVouchersFragment()
                    return@OnNavigationItemSelectedListener true
                }
                R.id.navigation_home -> {
                    tab = 3
                    loadHomeFragment()
                    return@OnNavigationItemSelectedListener true
                }
                R.id.navigation_follow_up -> {
                    tab = 4
                    loadFollowUpFragment()
                    return@OnNavigationItemSelectedListener true
                }
            }
            // Any other item id returns false, so the bar does not switch selection.
            false
        }

    /**
     * Handles drawer items. Items a user is not allowed to open do nothing, but the drawer still
     * closes and true is returned.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_home -> {
                // CLEAR_TASK with NEW_TASK restarts this activity in a fresh task with no
                // TabNumber extra, so it opens on main home.
                val `in` = Intent(context!!, MainActivity::class.java)
                `in`.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(`in`)
            }
            R.id.action_task_entry -> {
                val `in` = Intent(context!!, TaskEntryActivity::class.java)
                `in`.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(`in`)
            }
            R.id.action_task_summary -> {
                // Compares the stored user type by exact, case-sensitive string; each
                // checkUserType call reads the DAO again.
                var allow = checkUserType() == "Director" ||
                        checkUserType() == "Manager" ||
                        checkUserType() == "Admin"
                if (allow) {
                    val `in` = Intent(activity, TaskReportsActivity::class.java)
                    `in`.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(`in`)
                }
            }

            R.id.action_voucher_entry -> {
                val `in` = Intent(context!!, VoucherEntryActivity::class.java)
                `in`.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(`in`)
            }
            R.id.action_voucher_status -> {
                var allow = checkUserType() == "Director" ||
                        checkUserType() == "Manager" ||
                        checkUserType() == "Admin"
                if (allow) {
                    val `in` = Intent(activity, VoucherStatusActivity::class.java)
                    `in`.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(`in`)
                }
            }

                // Allowed only when the user's rights code, read as a string, is "7" or "8".
                R.id.action_voucher_statussurverous -> {
                    var allow = checkUserRights() == "7" ||
                            checkUserRights()== "8"

                    if (allow) {
                        val `in` = Intent(context!!, SiteManagerActivity::class.java)
                        `in`.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(`in`)
                    }

                }

            // Narrower than the other summaries: Managers are excluded here.
            R.id.action_voucher_summary -> {
                var allow = checkUserType() == "Director" || checkUserType() == "Admin"
                if (allow) {
                    val `in` = Intent(activity, VoucherReportActivity::class.java)
                    `in`.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(`in`)
                }


            }
            R.id.action_profile -> {
                val `in` = Intent(context!!, ProfileActivity::class.java)
                `in`.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(`in`)
            }
            R.id.action_about_us -> {
                val `in` = Intent(context!!, AboutUsActivity::class.java)
                `in`.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(`in`)
            }
            // Opens a share chooser with plain text that names the app and its store page built
            // from packageName; any exception is caught and nothing is shown.
            R.id.action_share -> try {
                val i = Intent(Intent.ACTION_SEND)
                i.type = "text/plain"
                i.putExtra(Intent.EXTRA_SUBJECT, "Time Sheet")
                // trimIndent removes the blank first and last lines of this text before it is
                // sent.
                val app_url =
                    ("\n                        " +
                            "\nDownload and Install Time Sheet Application\n" +
                            "https://play.google.com/store/apps/details?id=$packageName\n                        \n                        \n                        ").trimIndent()
                i.putExtra(Intent.EXTRA_TEXT, app_url)
                startActivity(Intent.createChooser(i, "Choose One"))
            } catch (e: Exception) {
            }
            // Opens this app's store page by packageName in whatever app handles the view intent;
            // failures are caught silently.
            R.id.action_update -> try {
                val i = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
                startActivity(i)
            } catch (e: Exception) {
            }
            // A network connection is required before the logout dialog is shown, since logout
            // syncs user details.
            R.id.action_logout ->
                if (CheckConnection(context).isNetworkConnected) {
                    setLogOutMessage("Logout", "Do you want to Logout?")
                } else {
                    Toast.makeText(context, "Please connect to Internet!", Toast.LENGTH_SHORT)
                        .show()
                }
        }
        // Every branch, including the denied ones, ends by closing the drawer.
        drawerLayout?.closeDrawer(Gravity.START)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * Handles the toolbar menu: sync and logout both need a connection and consume the click;
     * other ids go to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            val id = item.itemId
            if (id == R.id.action_sync) {
                if (CheckConnection(context).isNetworkConnected) {
                    startSyncService()
                } else {
                    Toast.makeText(
                        context,
                        "Please check your Internet Connection!!",
                        Toast.LENGTH_LONG
                    ).show()
                }
                return true
            }
            if (id == R.id.action_logout) {
                if (CheckConnection(context).isNetworkConnected) {
                    setLogOutMessage("Logout", "Do you want to Logout?")
                } else {
                    Toast.makeText(context, "Please connect to Internet!", Toast.LENGTH_SHORT)
                        .show()
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a SyncDataService for this activity with the stored user name and the app name from
     * APIUrl. It then runs it by calling onStartCommand directly with flags and start id 0, not
     * through startService.
     */
    private fun startSyncService() {
        val userDetails = MasterLocalDao(this).userDetail
        val userId = userDetails.userName
        val pkg = APIUrl.APP_NAME
        val syncDataService =
            SyncDataService(context, activity!!, false, userId, pkg)
        syncDataService.onStartCommand(
            Intent(
                context,
                SyncDataService::class.java
            ), 0, 0
        )
    }

    @SuppressLint("RestrictedApi")
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun BottomNavigationView.disableShiftMode() {
        val menuView = getChildAt(0) as BottomNavigationMenuView
        val shiftingMode = menuView::class.java.getDeclaredField("labelVisibilityMode")
        shiftingMode.isAccessible = true
        shiftingMode.setBoolean(menuView, false)
        shiftingMode.isAccessible = false
        for (i in 0 until menuView.childCount) {
            val item = menuView.getChildAt(i) as BottomNavigationItemView
            item.setShifting(false)
            item.setChecked(false)
        }
    }

    /**
     * Shows a dialog that can't be dismissed by back or outside taps, so the user must choose Yes
     * or No.
     */
    fun setLogOutMessage(title: String, message: String) {
        try {
            val builder = AlertDialog.Builder(context!!)
            builder.setTitle(title)
            builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                    "Yes"
                ) { dialog, id ->
                    dialog.dismiss()

                    // The steps run in this order: write the installation flag and version
                    // locally, sync user detail, then clear the local login.
                    val localUserDetail = MasterLocalDao(context).userDetail
                    val userId = localUserDetail.userId
                    val pInfo =
                        context!!.packageManager.getPackageInfo(context!!.packageName, 0)
                    val dateTime = Validation().systemDateTime
                    val version = pInfo!!.versionName
                    // Flag 0 is stored with the current versionName and the system date-time from
                    // Validation for this user id.
                    MasterLocalDao(context).updateUserInstallationFlagAndAppVersion(
                        userId,
                        0,
                        version!!,
                        dateTime
                    )
                    val appName = APIUrl.APP_NAME
                    val userId1 = localUserDetail.userName
                    val syncDataService =
                        SyncDataService(context, activity!!, false, userId1, appName)
                    // syncUserDetail is called on a new SyncDataService built with the stored user
                    // name and app name.
                    syncDataService.syncUserDetail()
                    SystemClock.sleep(1500)

                    // Only when logOutUser reports success is the toast shown and every activity
                    // of this task finished; otherwise the screen stays.
                    val isLogout = MasterLocalDao(context!!).logOutUser()
                    if (isLogout) {
                        Toast.makeText(context, "Logout!", Toast.LENGTH_SHORT).show()

                        finishAffinity()
                    }
                }
                .setNegativeButton(
                    "No"
                ) { dialog, id ->
                    dialog.dismiss()
                }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the user's rights code as text, so a code of 7 becomes "7" for the drawer checks.
     */
    fun checkUserRights():String{

        val ud = MasterLocalDao(context).userDetail

        val userrightsCd = ud.userRightsCd
        val userRights = MasterLocalDao(context).getUserRights(userrightsCd)
        Log.d(TAG, "User Right Cd : " + userRights.userRightsCd)
        // toString on the code means a null code becomes the text "null", which matches neither
        // "7" nor "8".
        return userRights.userRightsCd.toString()
    }

    /**
     * Reads the stored user type fresh from the DAO on each call and logs it.
     */
    fun checkUserType(): String {

        val ud = MasterLocalDao(context).userDetail
        val userType = ud.userType
        Log.d(TAG, "User Type : $userType")
        // Throws a NullPointerException when the stored user type is null.
        return userType!!
    }

    /**
     * Removes the update listener and, if the app is now in the background, schedules the sync
     * alarm through ScheduleSync.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering is done even when no flexible update registered the listener; the lazy
        // properties are created here if needed.
        appUpdateManager.unregisterListener(appUpdatedListener)
        // Only when CheckAppStatus reports the app in the background is the alarm scheduled, so a
        // recreation while visible does not schedule one.
        if (CheckAppStatus.isAppIsInBackground(context!!)) {
            val scheduleSync = ScheduleSync(context!!)
            scheduleSync.scheduleTaskAlarm()
            Log.e("Destroy", "Destroy Activity")
        }
    }

    /**In-App Updates
     *
     */
    private val appUpdateManager: AppUpdateManager by lazy {
        // Created on first access, which is normally checkForAppUpdate in onCreate.
        AppUpdateManagerFactory.create(this)
    }

    // True when this activity started a flexible update flow.
    private var flexibleUpdateStarted = false

    /**
     * Follows a flexible update: when the download is complete it offers a restart, and after
     * installation it unregisters itself.
     */
    private val appUpdatedListener: InstallStateUpdatedListener by lazy {
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                when {
                    // A finished download waits for the user to confirm through the snackbar
                    // before it is installed.
                    state.installStatus() == InstallStatus.DOWNLOADED -> {
                        popupSnackbarForCompleteUpdate()
                    }
                    state.installStatus() == InstallStatus.INSTALLED -> {
                        appUpdateManager.unregisterListener(this)
                    }
                    else -> {
                        Log.d("InstallStateUpdatedListener: state: %s",state.installStatus().toString())
                    }
                }
            }
        }
    }

    /**
     * Any result other than RESULT_OK for the update request, such as the user cancelling, shows a
     * toast; the flow is tried again on the next onCreate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APP_UPDATE_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            Toast.makeText(this, "App Update failed, please try again on the next app launch.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks Play for update info and, when an update is available, starts a flow; nothing happens
     * if neither type is allowed.
     */
    private fun checkForAppUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                //Request the update
                try {
                    // Flexible is preferred: when both types are allowed the user keeps using the
                    // app while it downloads.
                    val appUpdateType = when {
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> AppUpdateType.FLEXIBLE
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> AppUpdateType.IMMEDIATE
                        else -> null
                    }
                    // A flexible update reports its progress through the listener
                    if (appUpdateType == AppUpdateType.FLEXIBLE) {
                        // The listener is registered before the flow starts so no install state
                        // change is missed.
                        appUpdateManager.registerListener(appUpdatedListener)
                    }
                    if (appUpdateType != null) {
                        // Records which type was started so onResume does not turn a running
                        // flexible update into an immediate one.
                        flexibleUpdateStarted = appUpdateType == AppUpdateType.FLEXIBLE
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType, this, APP_UPDATE_REQUEST_CODE)
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * The snackbar stays until acted on; it is attached to the drawer layout so it shows over the
     * whole screen.
     */
    private fun popupSnackbarForCompleteUpdate() {
        Snackbar.make(
                findViewById(R.id.drawer_layout),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction("RESTART") {
                // completeUpdate installs the downloaded update and restarts the app.
                appUpdateManager.completeUpdate()
            }
            setActionTextColor(ContextCompat.getColor(this@MainActivity, R.color.colorPrimaryDark))
            show()
        }
    }

    //Checks that the update is not stalled during 'onResume()'.
    override fun onResume() {
        super.onResume()
        // On each resume the update state is read again, so a download finished while away still
        // shows the restart prompt.
        appUpdateManager
                .appUpdateInfo
                .addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        popupSnackbarForCompleteUpdate()
                    }

                    try {
                        // Resumes an update still in progress as an immediate flow, unless this
                        // activity started a flexible one.
                        if (!flexibleUpdateStarted && appUpdateInfo.updateAvailability()
                                == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            // If an in-app update is already running, resume the update.
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    this,
                                    APP_UPDATE_REQUEST_CODE)
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
    }

    companion object {
        /**
         * Identifies the update flow's result in onActivityResult; both update calls pass this
         * same code.
         */
        private const val APP_UPDATE_REQUEST_CODE = 1991
    }
}

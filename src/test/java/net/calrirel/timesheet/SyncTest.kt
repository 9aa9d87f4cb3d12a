/*
 * Drives the main screen's sync menu item as the admin and checks both directions of the exchange
 * with the shared backend. Rows are written to the local database through MasterLocalDao, the sync
 * is triggered, and the test polls the Room database through dao() until each row's status and
 * server numbers change. The backend's copies are then read back through the app's
 * ServerDownloadData calls. Every test row carries a remark or description tagged with a
 * per-instance nanoTime, so runs sharing the backend never match each other's rows. Photos need
 * two syncs: the first gets the voucher its server number, and the second sends the files.
 */
package net.calrirel.timesheet

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Environment
import android.os.Looper
import kotlinx.coroutines.GlobalScope
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.dao.ServerUploadDao
import net.calrirel.timesheet.dao.TimeSheetDao
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.getDailyExpenseDetails
import net.calrirel.timesheet.model.getEmployeeMasters
import net.calrirel.timesheet.model.getProjectAssigningScreens
import net.calrirel.timesheet.utility.Validation
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

/** Signed in as the admin (employee 5, "meera"); master codes are the stand-in's seed (project 2 of client 2, manager 2). */
class SyncTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    /** A day no other test's data uses: the stand-in is shared by the whole run. */
    private val day = "2022-08-09"
    /**
     * The tag differs for each test instance, so rows left on the shared backend by earlier runs
     * never satisfy the single() lookups.
     */
    private val tag = System.nanoTime().toString()
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Reads the local database off the main thread, as Room requires. */
    private fun <T> dao(read: (TimeSheetDao) -> T): T {
        var result: T? = null
        // join() makes the read synchronous and guarantees the other thread's write to result is
        // visible here.
        thread { result = read(TimeSheetRoomDB.getDatabase(app, GlobalScope).timeSheetDao()) }.join()
        // The cast is unchecked; a read that returns null passes null straight through as T.
        @Suppress("UNCHECKED_CAST") return result as T
    }

    private fun mainScreen(): MainActivity {
        signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "9000000005", "admin@5")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** A task entry as TaskEntryActivity.saveData stores it: pending ("Y"), not yet numbered by the server. */
    private fun task(remark: String) = ProjectAssigningScreen(0, 0, "2.30", day, "", "meera", "Y", Validation().systemDateTime,
        2, "Inventory Portal", 5, "meera", 2, "", remark, 2, 2, 2, "", "")

    /** A voucher as VoucherEntryActivity.saveData stores it (FOOD, 150), with its two photos' local paths. */
    private fun voucher(description: String, image1: String = "", image2: String = "", flag: String = "") = DailyExpenseDetails(
        0, 0, day, 5, 2, 2, "150", "", "", "", Validation().systemDateTime, "Y", "meera", Validation().systemDateTime, 0, "", "", "",
        "", "", "", "", "150", 0, "", "", image1, flag, image2, flag, description, 0, 0, 0, 0, "", 0, 2, 2)

    /**
     * This fetches the employee's task entries from the backend through the app's own download
     * call; the !! operators fail the test on an empty reply.
     */
    private fun serverTasks() = ServerDownloadData(app).getProjectAssigningScreenDataByEmployeeCd("meera", APIUrl.APP_NAME,
        APIUrl.SERVER_DEFAULT_DATE, 5).execute().body()!!.getProjectAssigningScreens()!!

    private fun serverVouchers() = ServerDownloadData(app).getDailyExpenseDetailsDataByEmployeeCd("meera", APIUrl.APP_NAME,
        APIUrl.SERVER_DEFAULT_DATE, 5).execute().body()!!.getDailyExpenseDetails()!!

    @Test
    fun menuSyncUploadsPendingRowsAndDownloadsNewOnes() {
        val main = mainScreen()
        val local = MasterLocalDao(main)
        // The test waits on the voucher before reading ids; the local id keys every later lookup
        // because the server number is still 0.
        local.addProject_AssignToLocalDb(task("up-$tag"))
        local.addDailyExpenseDetail(voucher("up-$tag"))
        waitUntil { local.getDailyExpenseDetailRecordsForSync().any { it.description == "up-$tag" } }
        val taskId = local.getProjectAssigningScreenRecordsForSync().single { it.remark == "up-$tag" }.id
        val voucherId = local.getDailyExpenseDetailRecordsForSync().single { it.description == "up-$tag" }.id

        // Clearing old notifications lets the single() below find only the notification this sync
        // posted.
        notifications.cancelAll()
        shadowOf(main).clickMenuItem(R.id.action_sync)
        // Both rows must reach "N" within 60 s, and each check reads the database on its own
        // thread through dao().
        waitUntil(60) {
            dao { it.findProjectAssigningScreenById(taskId)!!.updatedStatus } == "N" &&
                dao { it.findDailyExpenseDetailById(voucherId)!!.updatedStatus } == "N"
        }
        // single() fails on zero or on duplicate matches, so the upload must have created exactly
        // one server row per tagged entry.
        val sentTask = serverTasks().single { it.remark == "up-$tag" }
        assertEquals("2.30", sentTask.hours)
        // The server-assigned number must be written back into the local row.
        assertEquals(sentTask.projectAssignCd, dao { it.findProjectAssigningScreenById(taskId)!!.projectAssignCd })
        val sentVoucher = serverVouchers().single { it.description == "up-$tag" }
        assertEquals("150", sentVoucher.expAmount)
        assertEquals(sentVoucher.expDetCd, dao { it.findDailyExpenseDetailById(voucherId)!!.expDetCd })
        // Rows that reached "N" no longer appear in the ForSync queries.
        assertTrue(local.getProjectAssigningScreenRecordsForSync().none { it.remark == "up-$tag" })
        assertTrue(local.getDailyExpenseDetailRecordsForSync().none { it.description == "up-$tag" })
        // The download's progress notification.
        val shown = notifications.activeNotifications.single { it.id == 1 }
        // The progress notification, with id 1, must be posted on the "notify_001" channel.
        assertEquals("notify_001", shown.notification.channelId)

        // An entry made on another device comes down with the next sync.
        val made = ServerUploadDao(app).requestInterface!!.uploadProjectAssigningScreenRecord(0, 0, "1.00", day, "", "meera", "Y",
            Validation().systemDateTime, 2, "Inventory Portal", 5, "meera", 2, "", "down-$tag", 2, 2, 2, "0", "0", APIUrl.APP_NAME,
            "Project_Assigning_Screen").execute().body()!!.taskEntry!!
        // The second sync must pull down the row created directly through the upload interface,
        // which the test finds locally by its server number and tagged remark.
        shadowOf(main).clickMenuItem(R.id.action_sync)
        waitUntil(60) { dao { it.findProjectAssigningScreenByCd(made.projectAssignCd) }?.remark == "down-$tag" }
    }

    @Test
    fun syncSendsVoucherPhotosAndProfilePhoto() {
        val main = mainScreen()
        val local = MasterLocalDao(main)
        // Each file's content is "jpeg " plus its own name, so the byte comparison at the end
        // tells the three files apart.
        val dir = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "TimeSheet").apply { mkdirs() }
        val photos = listOf("bill-$tag.jpg", "meter-$tag.jpg", "me-$tag.jpg").map { File(dir, it).apply { writeBytes(("jpeg " + it).toByteArray()) } }
        local.addDailyExpenseDetail(voucher("photo-$tag", photos[0].path, photos[1].path, "Y"))
        // The profile photo as ProfileActivity.saveData stores it.
        val profile = local.getProfileDetails(5)
        // Reusing the existing profile's _id makes this save replace the stored photo path on that
        // row.
        local.saveEmployeeMasterProfileImageLocalDb(EmployeeMaster(profile._id!!, photos[2].path, 5, "meera", Validation().systemDateTime))
        waitUntil { local.getDailyExpenseDetailRecordsForSync().any { it.description == "photo-$tag" } }
        val voucherId = local.getDailyExpenseDetailRecordsForSync().single { it.description == "photo-$tag" }.id

        // The first sync sends the voucher; its photos go once the server has numbered it, at the next sync.
        shadowOf(main).clickMenuItem(R.id.action_sync)
        // The first sync must only number the voucher, and the test waits for a non-zero expDetCd
        // before syncing again.
        waitUntil(60) { dao { it.findDailyExpenseDetailById(voucherId)!!.expDetCd } != 0 }
        shadowOf(main).clickMenuItem(R.id.action_sync)
        // After the second sync, the second image's flag reads "I" and the profile photo path has
        // become an http URL.
        waitUntil(60) { dao { it.findDailyExpenseDetailById(voucherId)!!.imageFlag2 } == "I" && URL_RE.matches(local.getProfileDetails(5).profilePhoto!!) }

        val row = dao { it.findDailyExpenseDetailById(voucherId)!! }
        // The first image must carry the same flag as the second.
        assertEquals("I", row.imageFlag1)
        val sent = serverVouchers().single { it.description == "photo-$tag" }
        // The local image fields must now hold exactly what the server stored for this voucher.
        assertEquals(listOf(row.image1, row.image2), listOf(sent.image1, sent.image2))
        val photo = ServerDownloadData(app).getEmployeeMasterData("meera", APIUrl.APP_NAME, APIUrl.SERVER_DEFAULT_DATE).execute().body()!!
            .getEmployeeMasters()!!.single { it.employeeCd == 5 }.profilePhoto
        // The profile URL saved locally must match the one the server's employee list reports for
        // employee 5.
        assertEquals(local.getProfileDetails(5).profilePhoto, photo)
        // Each URL serves the file that was sent.
        for ((url, file) in listOf(row.image1, row.image2, photo).zip(photos)) assertArrayEquals(file.readBytes(), URL(url).readBytes())
    }

    companion object {
        val URL_RE = Regex("http://.*")
    }
}

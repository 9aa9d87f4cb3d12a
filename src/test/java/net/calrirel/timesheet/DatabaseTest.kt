/*
 * Tests the Room database directly through MasterLocalDao, with no server involved. It covers the
 * user row's lifecycle, the summary queries behind the home tab, the pending-upload filters, a
 * fresh schema at version 10, and upgrades from each older version. Helpers build task and voucher
 * rows that vary only the fields the queries read. restart closes the database and clears its
 * singleton, so the next getDatabase reopens the file and runs any migrations; the upgrade test
 * depends on that order.
 */
package net.calrirel.timesheet

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.utility.Validation
import net.calrirel.timesheet.viewmodel.TimeSheetViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The local database through MasterLocalDao, as the screens call it; no server is needed. */
class DatabaseTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Declared as a getter, so each use builds a new MasterLocalDao on the application context
     * instead of holding one across restarts.
     */
    private val local get() = MasterLocalDao(app)

    /**
     * The tests vary only the hours, the date, the Y/N sync status and the remark. Every other
     * position is fixed, and the row belongs to employee 3, which the queries below look up.
     */
    private fun task(date: String, hours: String, status: String = "Y", remark: String = "") = ProjectAssigningScreen(0, 0, hours, date, "",
        "neha", status, Validation().systemDateTime, 2, "Inventory Portal", 3, "neha", 2, "", remark, 2, 2, 2, "", "")

    /**
     * A photo path also sets its companion flag to Y. status is the value the voucher summary
     * splits into paid (1) and unpaid (0).
     */
    private fun voucher(date: String, amount: String, status: Int = 0, updated: String = "Y", photo: String = "") = DailyExpenseDetails(
        0, 0, date, 3, 2, 2, amount, "", "", "", "", updated, "neha", Validation().systemDateTime, 0, "", "", "", "", "", "", "", amount, 0,
        "", "", photo, if (photo.isEmpty()) "" else "Y", "", "", "d", 0, 0, 0, status, "", 0, 2, 2)

    @Test
    fun userIsStoredReadBackUpdatedAndRemoved() {
        // As LoginActivity stores the user the server returned.
        runBlocking { TimeSheetViewModel(app).insertUser(User(0, 3, "neha", "user@3", "9000000003", "User", 1, 3, "", "", 1)).join() }
        val user = local.getUserDetail()
        assertEquals(listOf("neha", "9000000003", "User", 3, 1), listOf(user.userName, user.mobileNo, user.userType, user.employee_Cd, user.active))
        // Returns true only for the stored user's code 3, and false for any other code such as 4.
        assertTrue(local.getUserLoggedInDetail(3))
        assertFalse(local.getUserLoggedInDetail(4))
        local.updateUserInstallationFlagAndAppVersion(3, 1, "1.0", Validation().systemDateTime)
        assertEquals(1 to "1.0", local.getUserDetail().let { it.installationFlag to it.appVersion })
        // Logging out removes the user row, so getUsers comes back empty afterwards.
        assertTrue(local.logOutUser())
        assertTrue(local.getUsers().isEmpty())
    }

    @Test
    fun dashboardSummariesSumTheSavedEntries() {
        // Three May rows for employee 3 (2.30 and 1.45 on the 6th, 8.00 on the 7th) and one April
        // row that falls outside the May range.
        listOf(task("2024-05-06", "2.30"), task("2024-05-06", "1.45"), task("2024-05-07", "8.00"), task("2024-04-01", "3.00"))
            .forEach(local::addProject_AssignToLocalDb)
        listOf(voucher("2024-05-06", "150"), voucher("2024-05-07", "250.50", status = 1), voucher("2024-04-01", "99"))
            .forEach(local::addDailyExpenseDetail)

        // The day total: SumHours is in minutes, SumMinutes adds the minute parts (2 h 30 + 1 h 45 = 255 min).
        val day = local.getTaskEntryTotalHoursByDateAndEmployeeCd("2024-05-06", 3)
        assertEquals(255, day.sumHours!!.toInt() + day.sumMinutes!!.toInt())
        val range = local.getTaskEntrySummaryByResourceCdList(3, "2024-05-01", "2024-05-31").single()
        // Two distinct May days have entries; the April row is left out by the range.
        assertEquals("2", range.daysCnt)
        // 2 h 30 + 1 h 45 + 8 h 00 = 150 + 105 + 480 = 735 minutes, which formats as 12 Hrs 15
        // min.
        assertEquals("12 Hrs 15 min", Validation.convertTotalMinutesInHoursAndMinutes(range.sumHours!!.toInt() + range.sumMinutes!!.toInt()))
        val money = local.getVoucherSummaryByResourceCdList(3, "2024-05-01", "2024-05-31").single()
        // The total is 150 + 250.50 = 400.5. The status-1 voucher is the paid part and the
        // status-0 one the unpaid part, while the April 99 falls outside the range.
        assertEquals(listOf(400.5, 250.5, 150.0), listOf(money.expAmount, money.paidAmount, money.unpaidAmount).map { it!!.toDouble() })
        // A range with no rows yields an empty list, not a row of zeros.
        assertTrue(local.getTaskEntrySummaryByResourceCdList(3, "2023-01-01", "2023-12-31").isEmpty())
    }

    @Test
    fun onlyPendingRowsAreListedForUpload() {
        local.addProject_AssignToLocalDb(task("2024-05-06", "1.00", "Y", "pending"))
        local.addProject_AssignToLocalDb(task("2024-05-06", "1.00", "N", "synced"))
        local.addDailyExpenseDetail(voucher("2024-05-06", "10", updated = "Y", photo = "/sdcard/bill.jpg"))
        local.addDailyExpenseDetail(voucher("2024-05-06", "20", updated = "N"))
        // Only rows flagged Y are pending upload; rows flagged N are treated as already synced.
        assertEquals(listOf("pending"), local.getProjectAssigningScreenRecordsForSync().map { it.remark })
        assertEquals(listOf("10"), local.getDailyExpenseDetailRecordsForSync().map { it.expAmount })
        // The photo list carries the image path of the pending voucher that has one.
        assertEquals(listOf("/sdcard/bill.jpg"), local.getDailyExpenseDetailPhotoRecordsForSync().map { it.image1 })
    }

    /**
     * Reading writableDatabase forces the file open. That is when Room creates the schema or runs
     * migrations.
     */
    private fun open() = TimeSheetRoomDB.getDatabase(app, GlobalScope).openHelper.writableDatabase

    /** Closes the database and forgets it, as a new start of the app would. */
    private fun restart() {
        // Closing first releases the file, so the upgrade loop can delete it and write it again.
        TimeSheetRoomDB.getDatabase(app, GlobalScope).close()
        // Clearing the private singleton field makes the next getDatabase build a new instance
        // that reopens the file.
        TimeSheetRoomDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun opensFreshAtVersion10WithAllTables() {
        val db = open()
        // A fresh file is created directly at the current version, with no migrations run.
        assertEquals(10, db.version)
        // Reads every table name from sqlite_master. containsAll lets Room's own bookkeeping
        // tables sit alongside the app's tables.
        val tables = db.query("SELECT name FROM sqlite_master WHERE type='table'").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        assertTrue(tables.containsAll(listOf("Users", "ClientMaster", "Employee_Master", "Project_Master", "Department_Master",
            "DailyExpenseDetails", "Election_Master", "Executive_Designation_Master", "Executive_Master", "ExpenseCategoryMaster",
            "Office_TaskMaster", "Project_Assigning_Screen", "VehicleType_Master", "UserRightsMaster", "AllTableDateTime",
            "Requirement_Type_Master", "Task_Assign_Status_Master")))
    }

    /** What each migration in TimeSheetRoomDB adds: its target version -> table -> the columns it adds (null: the whole table). */
    private val added: Map<Int, Map<String, List<String>?>> = mapOf(
        2 to mapOf("Users" to listOf("InstallationFlag", "AppVersion", "CreatedDate", "UpdatedDate")),
        3 to mapOf("Employee_Master" to listOf("Active"), "AllTableDateTime" to null),
        4 to mapOf("ClientMaster" to listOf("Manager_Cd", "ShortCode"), "Project_Master" to listOf("Active")),
        5 to mapOf("ClientMaster" to listOf("Active")),
        6 to mapOf("Requirement_Type_Master" to null, "Task_Assign_Status_Master" to null),
        7 to mapOf("ClientMaster" to listOf("ImageCategory", "ClientCategory")),
        8 to mapOf("Project_Master" to listOf("ClientCategory")),
        9 to mapOf("Office_TaskMaster" to listOf("Active")),
        10 to mapOf("DailyExpenseDetails" to listOf("IsPrepaidCard")),
    )

    @Test
    fun upgradesFromEveryOlderVersion() {
        // The version-10 tables as the app creates them; an older file lacks what the later migrations add.
        val current = open().query("SELECT name, sql FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata', 'sqlite_sequence')")
            .use { c -> List(c.count) { c.moveToNext(); c.getString(0) to c.getString(1) } }
        // The instance that produced the schema is closed and forgotten, so each pass starts with
        // no open handle.
        restart()
        val file = app.getDatabasePath(APIUrl.LOCAL_DB_NAME)
        // Each pass builds a file as version N would have left it, then lets the app open it and
        // migrate it to 10.
        for (version in 1..9) {
            SQLiteDatabase.deleteDatabase(file)
            // Migrations targeting versions above N have not run on such a file, so everything
            // they add is stripped out.
            val later = added.filterKeys { it > version }.values
            SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
                for ((table, sql) in current) {
                    // A table that a later migration creates whole did not exist yet, so it is
                    // skipped. For version 5, for example, both tables added at version 6 are left
                    // out.
                    if (later.any { it.containsKey(table) && it[table] == null }) continue
                    // Cuts each later-added column definition out of the version-10 CREATE
                    // statement. For version 8, for example, Office_TaskMaster loses Active and
                    // DailyExpenseDetails loses IsPrepaidCard.
                    old.execSQL(later.flatMap { it[table].orEmpty() }.fold(sql) { s, col -> s.replace(Regex(", `$col` [A-Z ]+"), "") })
                }
                // InstallationFlag exists only from version 2 onward, so the insert names it only
                // then.
                val flag = if (version >= 2) ", InstallationFlag" else ""
                // The regex turns the column suffix into its value, ", 0", so version 2 and later
                // store a flag of 0.
                old.execSQL("INSERT INTO Users (UserId, UserName, Active, Employee_Cd, UserRights_Cd$flag) VALUES (3, 'v$version', 1, 3, 1${flag.replace(Regex("[A-Za-z]+"), "0")})")
                // 1.15 is 75 minutes. With the 0.45 entry added after the upgrade, the day totals
                // the 120 checked below.
                old.execSQL("INSERT INTO Project_Assigning_Screen (Project_Assign_Cd, Hours, AssignDate, Resource_Cd) VALUES (7, '1.15', '2024-05-06', 3)")
                // The stored user_version tells Room which migrations to run when the file is next
                // opened.
                old.version = version
            }

            assertEquals(10, open().version)
            assertEquals("v$version", local.getUserDetail().userName)
            // For version 1 the column comes from the version-2 migration; in every pass the value
            // read back is 0.
            assertEquals(0, local.getUserDetail().installationFlag)
            // Still usable: the old entry is summed with a new one, and a new voucher (with the prepaid-card column) is saved.
            local.addProject_AssignToLocalDb(task("2024-05-06", "0.45"))
            val day = local.getTaskEntryTotalHoursByDateAndEmployeeCd("2024-05-06", 3)
            assertEquals("v$version", 120, day.sumHours!!.toInt() + day.sumMinutes!!.toInt())
            local.addDailyExpenseDetail(voucher("2024-05-06", "75"))
            // Only this pass's voucher is pending, because each pass starts from a deleted file.
            assertEquals(listOf("75"), local.getDailyExpenseDetailRecordsForSync().map { it.expAmount })
            // Closed and forgotten again so the next pass can delete the file.
            restart()
        }
    }
}

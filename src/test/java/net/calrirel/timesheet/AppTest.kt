package net.calrirel.timesheet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import kotlinx.coroutines.GlobalScope
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.service.SyncDataService
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.concurrent.thread

/** Starts the backend stand-in (stubs/server.py) once per test run, on a free port, and points the app at it. */
object StandIn {
    init {
        // Retrofit hands its callbacks to the main thread only on Android, which it tells by the VM's name.
        System.setProperty("java.vm.name", "Dalvik")
    }

    val address: String = System.getProperty("timesheet.server") ?: start()

    private fun start(): String {
        val dir = File(System.getProperty("stub.dir", "stubs"))
        val db = File.createTempFile("standin", ".db").apply { deleteOnExit() }
        val process = ProcessBuilder("python3", File(dir, "server.py").path, "--port", "0", "--db", db.path)
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val reader = process.inputStream.bufferedReader()
        val port = generateSequence { reader.readLine() }.first { it.startsWith("PORT ") }.substringAfter(" ").trim()
        thread(isDaemon = true) { reader.forEachLine { } }
        return "127.0.0.1:$port".also { System.setProperty("timesheet.server", it) }
    }
}

/** A fresh install of the app under Robolectric, pointed at the stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun freshInstall() {
        StandIn.address
        // The database instance and androidx's view-model factory (which holds the Application) are kept in
        // static fields, which outlive each test's app data.
        TimeSheetRoomDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Lets the replies and AsyncTasks a test started finish, so none of them reopens the database in the next test's install. */
    @After
    fun settle() {
        var quiet = 0
        while (quiet < 3) {
            Thread.sleep(200)
            if (shadowOf(Looper.getMainLooper()).isIdle) quiet++ else shadowOf(Looper.getMainLooper()).idle().also { quiet = 0 }
        }
    }
}

/** Runs the main looper until [done] holds: Retrofit callbacks, AsyncTasks and coroutines post their results there. */
fun waitUntil(seconds: Long = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Signs in as LoginActivity does (authenticateUser, the user stored, the first-login download) and waits for the last master. */
fun signIn(activity: Activity, mobile: String, password: String) {
    val user = ServerDownloadData(activity).authenticateUser(mobile, password, APIUrl.APP_NAME).execute().body()!!.user!!
    thread { TimeSheetRoomDB.getDatabase(activity, GlobalScope).timeSheetDao().insertUser(user) }.join()
    SyncDataService(activity, activity, true, user.userName, APIUrl.APP_NAME).onStartCommand(Intent(), 0, 0)
    waitUntil(60) { MasterLocalDao(activity).getAllTaskAssignStatusList().isNotEmpty() }
}

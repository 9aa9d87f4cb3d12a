package net.calrirel.timesheet

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.concurrent.thread

/** Starts the backend stand-in (stubs/server.py) once per test run, on a free port, and points the app at it. */
object StandIn {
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

/** Runs the main looper until [done] holds: Retrofit callbacks, AsyncTasks and coroutines post their results there. */
fun waitUntil(seconds: Long = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

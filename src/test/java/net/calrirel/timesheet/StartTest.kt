/*
 * Checks where SplashScreenActivity routes on startup. With no local user it goes to login; a
 * signed-in user's messaging token is sent and the user goes to main; a newer served version code
 * produces an upgrade dialog; an inactive user is stopped. splash() advances the main looper in
 * small steps until the application records a started activity or a wall-clock limit passes, so
 * the tests that expect a stop use a shorter limit. serverUser reads the backend's reply directly
 * over HTTP to see fields the app's model drops.
 */
package net.calrirel.timesheet

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.JsonParser
import net.calrirel.timesheet.activity.LoginActivity
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

class StartTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the splash screen and runs its 2 s delay until it opens the next screen, or [seconds] pass. */
    private fun splash(seconds: Long = 20): Pair<SplashScreenActivity, Intent?> {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // The limit uses real time because the splash's network calls run on other threads, which
        // idling the looper alone does not finish.
        val end = System.currentTimeMillis() + seconds * 1000
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            // Each pass advances virtual time by 100 ms to run due posts, then sleeps 20 ms so
            // background replies can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // The loop only peeks, and this call consumes the intent; it is null if nothing started
        // before the deadline.
        return splash to shadowOf(app).nextStartedActivity
    }

    /** The stand-in's own record of a user, read from its userDetail reply as JSON (the app's User model doesn't read the token back). */
    private fun serverUser(userId: Int): com.google.gson.JsonObject {
        // userDetail is sent as a form-style POST body with userId, and the first element of the
        // userDetails array is taken.
        val conn = URL("http://${StandIn.address}/TimeSheet/api/userDetail").openConnection() as HttpURLConnection
        conn.doOutput = true
        conn.outputStream.use { it.write("userId=$userId".toByteArray()) }
        val body = conn.inputStream.bufferedReader().readText()
        return JsonParser.parseString(body).asJsonObject["userDetails"].asJsonArray[0].asJsonObject
    }

    @Test
    fun withoutLocalUserSplashOpensLogin() {
        val (_, next) = splash()
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun withLocalUserSplashSendsTokenChecksVersionAndOpensMain() {
        // Signing in first gives the splash a local user, which selects the main-screen route.
        signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "9000000002", "manager@2")
        val (_, next) = splash()
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // The token comes from the messaging library as it runs under test, so it is the same
        // value the splash sends.
        val token = FirebaseInstanceId.getInstance().instanceId.result!!.token // the token service's stand-in (stubs/)
        // The upload happens in the background, so the test polls the backend until its stored
        // token matches.
        waitUntil { serverUser(2)["UserFCMTokenId"].asString == token }
    }

    @Test
    fun newerVersionOnServerAsksForUpgrade() {
        signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "9000000002", "manager@2")
        // The stand-in serves version code 1 (seed.json); installing the app as code 0 makes the served one newer.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 0
        // A five-second limit is enough here because no next screen is expected.
        val (splash, next) = splash(5)
        assertNull(next)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Upgrade to New Version : 1.0", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Pressing the positive button must start a view intent on the store's market URI for this
        // package, started from the splash itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), store.data)
    }

    @Test
    fun inactiveUserIsStopped() {
        // The account signed in here is one the backend reports as inactive.
        signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "9000000006", "inactive@6")
        // Resetting first ensures the latest toast comes from this splash run.
        ShadowToast.reset()
        val (splash, next) = splash(5)
        assertNull(next)
        assertEquals("Opps!! You are not Active Employee!", ShadowToast.getTextOfLatestToast())
        // Besides the toast, the splash must finish itself instead of routing anywhere.
        assertTrue(splash.isFinishing)
    }
}

/*
 * Runs the launcher as if started by hand. It prints the backend address, builds
 * SplashScreenActivity, and advances the main looper three seconds of virtual time so the splash's
 * delayed step fires. It then builds whichever activity the splash started and prints every
 * visible text on that screen.
 */
package net.calrirel.timesheet

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import net.calrirel.timesheet.activity.SplashScreenActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The README's start command runs this: the backend stand-in, then the launcher SplashScreenActivity under
 * Robolectric (the app's host here), and prints the screen it routes to.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        println("Backend stand-in: http://${StandIn.address}/")
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The splash starts its next screen through the application, so the intent is read from
        // the application shadow and not from the splash activity.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        println("Screen: ${screen.javaClass.simpleName}")
        show(screen.window.decorView)
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            // An empty EditText prints its hint in brackets so input fields still show up; blank
            // texts are skipped.
            val text = if (view is EditText && view.text.isEmpty()) "[${view.hint ?: ""}]" else view.text
            if (text.isNotBlank()) println("  ${view.javaClass.simpleName}: $text")
        }
        // Depth-first walk; the early return above prunes hidden subtrees together with all their
        // children.
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}

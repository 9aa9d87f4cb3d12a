/*
 * Shows a static about screen. The toolbar becomes the action bar, with an up arrow and a white
 * title. One text view gets the app name resource, the installed versionName and a fixed
 * description of what the app is used for. Pressing the up arrow, which arrives as
 * android.R.id.home, finishes the activity; any other menu item goes to the default handling.
 */
package net.calrirel.timesheet.activity

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import net.calrirel.timesheet.R

/**
 * Shows the app's name, version and what it is for.
 */
class AboutUsActivity : AppCompatActivity() {

    private var toolbar: Toolbar? = null
    private var textViewAbout: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        title = "About Us"
        toolbar!!.setTitleTextColor(Color.WHITE)

        // Flags 0 asks the package manager for the basic package info only, and that already holds
        // versionName.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        textViewAbout = findViewById(R.id.textViewAbout)
        textViewAbout!!.text = resources.getString(R.string.app_name) + "\nVersion : " + version +
                "\n\nStaff enter the hours they spend on client projects and their expense " +
                "vouchers with photos; managers approve vouchers, mark them paid and read the " +
                "task and voucher reports."
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

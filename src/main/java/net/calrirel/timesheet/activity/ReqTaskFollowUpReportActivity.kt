/*
 * Shows the request task follow-up report screen. It inflates that layout and sets up its toolbar
 * as the action bar, with a white title.
 */
package net.calrirel.timesheet.activity

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import net.calrirel.timesheet.R

class ReqTaskFollowUpReportActivity : AppCompatActivity() {

        private var toolbar: Toolbar? = null
        var viewpager: ViewPager?=null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_req_task_followup_report)

            initializeView()
        }

        private fun initializeView() {
            // Include toolbar
            toolbar = findViewById(R.id.toolbar) as Toolbar
            // The title is set after setSupportActionBar so that it appears on this toolbar.
            setSupportActionBar(toolbar)
            title =
                resources.getString(R.string.title_activity_req_task_followup_report).toString()
            toolbar!!.setTitleTextColor(Color.WHITE)
        }
    }

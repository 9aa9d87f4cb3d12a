/*
 * Shows the task follow-up layout and nothing else; it loads no data and handles no input.
 */
package net.calrirel.timesheet.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import net.calrirel.timesheet.R

class TaskFollowUpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_followup)
    }
}

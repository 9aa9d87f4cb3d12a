/*
 * Declares a single callback that receives the clicked view and its item position.
 */
package net.calrirel.timesheet.listener

import android.view.View

interface ItemClickListener {
    fun onItemClick(view: View, position: Int)
}

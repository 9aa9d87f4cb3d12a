/*
 * Declares an empty class that has no members and no behavior.
 */
package net.calrirel.timesheet.adapter

class OnClickListItem

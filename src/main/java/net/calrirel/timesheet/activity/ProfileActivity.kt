package net.calrirel.timesheet.activity

/**
 * Both constants hold 100, so a result with that code matches either one.
 */
private val REQ_CAPTURE = 100
private val RES_IMAGE = 100

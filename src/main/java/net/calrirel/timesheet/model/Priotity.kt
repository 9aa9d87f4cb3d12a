/*
 * Wraps a single nullable priority string, which is null until assigned.
 */
package net.calrirel.timesheet.model

class Priotity {
    var strPriotity: String? = null
}

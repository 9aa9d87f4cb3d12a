/*
 * Holds one nullable task location string; its accessors only store and return it.
 */
package net.calrirel.timesheet.model

class SMMTaskLocation {
    var strTaskLoc: String? = null
        get() = field
        set(value) {
            field = value
        }

}

/*
 * Holds one nullable task type string; its accessors only store and return it.
 */
package net.calrirel.timesheet.model

class SMMTaskType {
    var strTaskType: String? = null
        get() = field
        set(value) {
            field = value
        }
}

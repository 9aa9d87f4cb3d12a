package net.calrirel.timesheet.model

/**
 * One row of AllTableDateTime: the last sync time stored for a table, by table name.
 */
class AllTableDateTime(var tableName: String?, var updatedDate: String?) {
    var id: Int = 0
}

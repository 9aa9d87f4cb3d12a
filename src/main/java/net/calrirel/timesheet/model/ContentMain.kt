/*
 * Holds the data for one content entry: title and count, plus either an icon and description or a
 * type.
 */
package net.calrirel.timesheet.model

/**
 * Each constructor sets only some of the lateinit fields. Reading the one it skips, typeData or
 * description, throws UninitializedPropertyAccessException.
 */
class ContentMain {
    var drawableIconId = 0
    lateinit var title: String
    lateinit var description: String
    lateinit var count: String
    lateinit var typeData: String


    constructor(drawableIconId: Int, title: String, description: String, count: String) {
        this.drawableIconId = drawableIconId
        this.title = title
        this.description = description
        this.count = count
    }

    constructor(title: String, count: String,typeData: String) {
        this.title = title
        this.count = count
        this.typeData = typeData
    }
}

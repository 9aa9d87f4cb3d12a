/*
 * Holds an entry for a search popup: a numeric code, a display name and a flag.
 */
package net.calrirel.timesheet.model

class AllSearchPopupMaster {
    var cd = 0
    var elementName: String? = null
    var flag = 0

    /**
     * Leaves cd at 0.
     */
    constructor(elementName: String?, flag: Int) {
        this.elementName = elementName
        this.flag = flag
    }

    constructor(cd: Int, elementName: String?, flag: Int) {
        this.cd = cd
        this.elementName = elementName
        this.flag = flag
    }
}

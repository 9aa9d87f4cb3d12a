/*
 * Converts text between Latin and Devanagari forms for display: two-digit month codes become
 * Marathi or English month names, and digits are swapped between the ASCII and Devanagari sets. It
 * also maps the letters A to D to Devanagari letters. Every method chains String.replace calls on
 * its input and keeps no state, so any instance gives the same results. wardABCD combines the
 * ward-letter mapping with englishDigitToMarathiDigit to build a full ward label.
 */
package net.calrirel.timesheet.utility

class Transalator {


    /**
     * Each code from "01" to "12" is replaced at every position where it occurs, in ascending
     * order, across the whole string. For example "05" becomes "मे", and text with no code comes
     * back unchanged. The contains checks only skip replace calls that would change nothing.
     */
    fun monthDigitToMarathi(str: String): String {
        var date2 = str
        if (date2.contains("01")) {
            date2 = date2.replace("01", "जानेवारी")
        }
        if (date2.contains("02")) {
            date2 = date2.replace("02", "फेब्रुवारी")
        }
        if (date2.contains("03")) {
            date2 = date2.replace("03", "मार्च")
        }
        if (date2.contains("04")) {
            date2 = date2.replace("04", "एप्रिल")
        }
        if (date2.contains("05")) {
            date2 = date2.replace("05", "मे")
        }
        if (date2.contains("06")) {
            date2 = date2.replace("06", "जून")
        }
        if (date2.contains("07")) {
            date2 = date2.replace("07", "जुलै")
        }
        if (date2.contains("08")) {
            date2 = date2.replace("08", "ऑगस्ट")
        }
        if (date2.contains("09")) {
            date2 = date2.replace("09", "सप्टेंबर")
        }
        if (date2.contains("10")) {
            date2 = date2.replace("10", "ऑक्टोबर")
        }
        if (date2.contains("11")) {
            date2 = date2.replace("11", "नोव्हेंबर")
        }
        if (date2.contains("12")) {
            date2 = date2.replace("12", "डिसेंबर")
        }
        return date2
    }

    /**
     * Same scan as monthDigitToMarathi but with English names, for example "11" becomes
     * "November".
     */
    fun monthDigitToEnglish(str: String): String {
        var date2 = str
        if (date2.contains("01")) {
            date2 = date2.replace("01", "January")
        }
        if (date2.contains("02")) {
            date2 = date2.replace("02", "February")
        }
        if (date2.contains("03")) {
            date2 = date2.replace("03", "March")
        }
        if (date2.contains("04")) {
            date2 = date2.replace("04", "April")
        }
        if (date2.contains("05")) {
            date2 = date2.replace("05", "May")
        }
        if (date2.contains("06")) {
            date2 = date2.replace("06", "June")
        }
        if (date2.contains("07")) {
            date2 = date2.replace("07", "July")
        }
        if (date2.contains("08")) {
            date2 = date2.replace("08", "August")
        }
        if (date2.contains("09")) {
            date2 = date2.replace("09", "September")
        }
        if (date2.contains("10")) {
            date2 = date2.replace("10", "October")
        }
        if (date2.contains("11")) {
            date2 = date2.replace("11", "November")
        }
        if (date2.contains("12")) {
            date2 = date2.replace("12", "December")
        }
        return date2
    }

    /**
     * Each Devanagari digit maps to one ASCII digit. No later step can match an ASCII output, so
     * the order of the steps does not change the result: "१२" gives "12". Other characters pass
     * through.
     */
    fun marDigitToEngDigit(str: String): String {
        var MNo2 = str
        if (MNo2.contains("१")) {
            MNo2 = MNo2.replace("१", "1")
        }
        if (MNo2.contains("२")) {
            MNo2 = MNo2.replace("२", "2")
        }
        if (MNo2.contains("३")) {
            MNo2 = MNo2.replace("३", "3")
        }
        if (MNo2.contains("४")) {
            MNo2 = MNo2.replace("४", "4")
        }
        if (MNo2.contains("५")) {
            MNo2 = MNo2.replace("५", "5")
        }
        if (MNo2.contains("६")) {
            MNo2 = MNo2.replace("६", "6")
        }
        if (MNo2.contains("७")) {
            MNo2 = MNo2.replace("७", "7")
        }
        if (MNo2.contains("८")) {
            MNo2 = MNo2.replace("८", "8")
        }
        if (MNo2.contains("९")) {
            MNo2 = MNo2.replace("९", "9")
        }
        if (MNo2.contains("०")) {
            MNo2 = MNo2.replace("०", "0")
        }
        return MNo2
    }


    /**
     * Only uppercase A to D are mapped. Lowercase letters and all other characters pass through
     * unchanged.
     */
    fun engLetterToMarLetter(str: String): String {
        var letter2 = str
        if (letter2.contains("A")) {
            letter2 = letter2.replace("A", "अ")
        }
        if (letter2.contains("B")) {
            letter2 = letter2.replace("B", "ब")
        }
        if (letter2.contains("C")) {
            letter2 = letter2.replace("C", "क")
        }
        if (letter2.contains("D")) {
            letter2 = letter2.replace("D", "ड")
        }
        return letter2
    }


    /**
     * This is the reverse of marDigitToEngDigit, for example "9876" gives "९८७६".
     */
    fun englishDigitToMarathiDigit(str: String?): String? {
        var mobNo = str
        // A null input makes the !! throw. The exception is caught and printed, and the method
        // then returns null.
        try {
            if (mobNo!!.contains("1")) {
                mobNo = mobNo.replace("1", "१")
            }
            if (mobNo.contains("2")) {
                mobNo = mobNo.replace("2", "२")
            }
            if (mobNo.contains("3")) {
                mobNo = mobNo.replace("3", "३")
            }
            if (mobNo.contains("4")) {
                mobNo = mobNo.replace("4", "४")
            }
            if (mobNo.contains("5")) {
                mobNo = mobNo.replace("5", "५")
            }
            if (mobNo.contains("6")) {
                mobNo = mobNo.replace("6", "६")
            }
            if (mobNo.contains("7")) {
                mobNo = mobNo.replace("7", "७")
            }
            if (mobNo.contains("8")) {
                mobNo = mobNo.replace("8", "८")
            }
            if (mobNo.contains("9")) {
                mobNo = mobNo.replace("9", "९")
            }
            if (mobNo.contains("0")) {
                mobNo = mobNo.replace("0", "०")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mobNo
    }


    fun wardABCD(ward_no_1: String): String {
        var stwardno2: String?

        stwardno2 = ward_no_1
        if (ward_no_1.length > 0) {
            // Only the first letter found in the order A, B, C, D is replaced, in either case,
            // with its bracketed Devanagari letter, so a string holding both "A" and "B" keeps its
            // "B".
            if (ward_no_1.contains("A") || ward_no_1.contains("a")) {
                stwardno2 = ward_no_1.replace("A", "(अ)").replace("a", "(अ)")
            } else if (ward_no_1.contains("B") || ward_no_1.contains("b")) {
                stwardno2 = ward_no_1.replace("B", "(ब)").replace("b", "(ब)")
            } else if (ward_no_1.contains("C") || ward_no_1.contains("c")) {
                stwardno2 = ward_no_1.replace("C", "(क)").replace("c", "(क)")
            } else if (ward_no_1.contains("D") || ward_no_1.contains("d")) {
                stwardno2 = ward_no_1.replace("D", "(ड)").replace("d", "(ड)")
            }
        } else {
            // An empty ward number stays empty, so only the label is returned.
            stwardno2 = ""
        }
        // Example: "12a" becomes "12(अ)" and then "१२(अ)", so the method returns "प्रभाग क्र.
        // १२(अ)".
        stwardno2 = englishDigitToMarathiDigit(stwardno2)
        // stwardno2 is not null here, because both branches above assign a string and
        // englishDigitToMarathiDigit returns null only for a null input.
        return "प्रभाग क्र. ${stwardno2!!}"
    }
}

/*
 * Mutable JSON-bound record whose numbers start at 0 and whose text fields start empty; incoming
 * properties with no matching field are ignored.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class Inquiry() {
    var disabled       = 0
    var id             = 0

    var regtype        = 0
    var stat           = 0

    var addr           = ""
    var qguid          = ""

    /**
     * These three date strings are the only nullable fields, so a null value can be stored in
     * them.
     */
    var regdate: String?  = ""
    var readdate: String? = ""
    var repdate: String?  = ""

    var data1          = ""
    var data2          = ""
    var data3          = ""

    var appinfo1       = ""
    var appinfo2       = ""
    var appinfo3       = ""

    var sysinfo1       = ""
    var sysinfo2       = ""
    var sysinfo3       = ""

    var memo1          = ""
    var memo2          = ""
    var memo3          = ""


    var note1          = ""
    var note2          = ""

    /**
     * The regval fields start at -1, unlike every other number in this class, which starts at 0.
     */
    var regval1        = -1
    var regval2        = -1
    var regval3        = -1
}

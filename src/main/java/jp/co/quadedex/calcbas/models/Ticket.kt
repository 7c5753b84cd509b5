/*
 * Carries a ticket record for Jackson binding. Every field is a mutable var with a zero or empty
 * default, and JSON properties with no matching field are skipped instead of failing.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class Ticket {
    var id = 0
    var createdate = ""
    var name = ""
    var title = ""
    var description = ""
    var ticketcls = 0
    var picture1 = ""
    var picture2 = ""
    var picture3 = ""
    var picture4 = ""
    /**
     * These dates are plain strings, so Jackson does no date parsing or format checking on them.
     */
    var startdate = ""
    var enddate = ""
    var disabled = 0

    var dorder = 0
    var tkid = 0
    var lcid = 0
    var limtype = 0
    var limnum = 0
    var durdays = 0
    var pubnum = 0

}

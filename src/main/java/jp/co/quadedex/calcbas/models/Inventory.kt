/*
 * Mutable JSON-bound record whose numbers start at 0 and whose text fields start empty; incoming
 * properties with no matching field are skipped without error.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class Inventory {

    var id         = 0

    var name       = ""
    var title      = ""
    var description = ""

    var tkid       = 0
    var ticketcls  = 0

    var uguid      = ""

    var createdate = ""
    var enddate    = ""

    var stat1      = 0
    var stat2      = 0
    var stat3      = 0

    var memo1      = ""
    var memo2      = ""
    var memo3      = ""

    var disabled   = 0

    var picture1   = ""
}

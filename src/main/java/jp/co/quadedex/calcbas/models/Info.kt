/*
 * Mutable JSON-bound record whose numbers start at 0 and whose text fields start empty; incoming
 * properties with no matching field are ignored.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class Info {
    var id          = 0
    var acttype     = 0
    var name        = ""
    var type        = 0
    var title       = ""
    var description = ""
    var flags       = ""
    var disabled    = 0

    var actvalue    = ""
    var createdate  = ""
    var lcid        = 0
    var popup       = 0

    var picture1    = ""
    var picture2    = ""
    var picture3    = ""
    var picture4    = ""
}

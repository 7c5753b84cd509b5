/*
 * Holds a purchase id and uguid; Jackson skips unknown JSON fields.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class PurchaseEx {
    var id = 0
    var uguid = ""
}

/*
 * Holds one purchase record as mutable properties with defaults, so a mapper can create it empty
 * and fill in fields by name; purchaseTime and updateTime are Long.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Extra JSON fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Purchase {
    var id: Int = 0
    var tkid: Int = 0
    var ivid: Int = 0
    var itid1: Int = 0
    var itid2: Int = 0
    var itid3: Int = 0
    var uguid: String = ""
    var orderId: String = ""
    var packageName: String = ""
    var productId: String = ""
    var purchaseTime: Long = 0
    var purchaseToken: String = ""
    var developerPayload: String = ""
    var updateTime: Long = 0
    var disabled: Int = 0
    var memo1: String = ""
    var memo2: String = ""
    var memo3: String = ""
    var name: String = ""
    var picture1: String = ""
}

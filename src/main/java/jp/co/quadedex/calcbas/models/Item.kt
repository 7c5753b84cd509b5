/*
 * Holds one item record as mutable properties with defaults, so a Jackson mapper can build it
 * through the no-argument constructor and fill in fields by name.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON fields are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Item {
    var ctid: Int = 0
    var id: Int = 0
    var authorid: Int = 0
    var formatid: Int = 0
    var lcid: Int = 0
    var price: Int = 0
    var ticketcls: Int = 0
    var dorder: Int = 0
    var vernum: Int = 0
    var itid: Int = 0
    var disabled: Int = 0
    var keyname: String = ""
    var name: String = ""
    var title: String = ""
    var description: String = ""
    var tags: String = ""
    var picture1: String = ""
    var picture2: String = ""
    var picture3: String = ""
    var picture4: String = ""
    var data: String = ""
    var md5: String = ""
    var createdate: String = ""
    var flags: String = ""
}

/*
 * Jackson-readable category record. Each field has a default, so fields absent from the JSON stay
 * empty or 0, and unknown fields are ignored.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class Category {

    var createdate: String = ""

    var id: Int = 0

    var type: Int = 0

    // カテゴリ名
    var name: String = ""

    var icount: Int = 0

    var picture: String = ""

    var acttype: Int = 0

    var actvalue: String = ""

    var color: String = ""

    var lcid: Int = 0

    var flags: String = ""

    var disabled: Int = 0


    var dorder: Int = 0


    var ctid: Int = 0
}

/*
 * Holds one keypad layout read from JSON: an id, an internal and a display name, an alt flag, a
 * numeric mode and 47 key labels named by row and column. Rows 1, 2, 3, 7 and 8 have columns 1 to
 * 7, while rows 4, 5 and 6 have only columns 1, 5, 6 and 7. Get_btn_key flattens the labels into
 * one delimited string in that row-then-column order.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * JSON fields that have no matching property are skipped instead of failing the read. Every
 * constructor parameter has a default, so Kotlin also emits a no-argument constructor on the JVM,
 * and any field missing from the JSON keeps its default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ButtonSet(
    var id: Int? = 0,
    var pref_set_name: String = "",
    var pref_set_dispname: String = "",
    var pref_set_alt: Boolean = false,
    var num_mode: Int = 0,
    var key_11: String = "",
    var key_12: String = "",
    var key_13: String = "",
    var key_14: String = "",
    var key_15: String = "",
    var key_16: String = "",
    var key_17: String = "",
    var key_21: String = "",
    var key_22: String = "",
    var key_23: String = "",
    var key_24: String = "",
    var key_25: String = "",
    var key_26: String = "",
    var key_27: String = "",
    var key_31: String = "",
    var key_32: String = "",
    var key_33: String = "",
    var key_34: String = "",
    var key_35: String = "",
    var key_36: String = "",
    var key_37: String = "",
    var key_41: String = "",
    var key_45: String = "",
    var key_46: String = "",
    var key_47: String = "",
    var key_51: String = "",
    var key_55: String = "",
    var key_56: String = "",
    var key_57: String = "",
    var key_61: String = "",
    var key_65: String = "",
    var key_66: String = "",
    var key_67: String = "",
    var key_71: String = "",
    var key_72: String = "",
    var key_73: String = "",
    var key_74: String = "",
    var key_75: String = "",
    var key_76: String = "",
    var key_77: String = "",
    var key_81: String = "",
    var key_82: String = "",
    var key_83: String = "",
    var key_84: String = "",
    var key_85: String = "",
    var key_86: String = "",
    var key_87: String = ""
) {

    // All key labels joined with "/", with a trailing "/"
    fun Get_btn_key(): String {
        // Each of the 47 labels is followed by exactly one "/", so the result always holds 47
        // separators. When every label is empty the result is 47 slashes, and an empty label shows
        // up as two adjacent slashes.
        return StringBuilder().append(this.key_11).append("/").append(this.key_12).append("/").append(this.key_13)
            .also { builder ->
                builder.append("/").append(this.key_14).append("/").append(this.key_15)
                // Order is row by row, then column by column, skipping columns 2 to 4 in rows 4 to
                // 6. A reader that splits on "/" depends on this order. A label that itself
                // contains "/" adds an extra separator.
                builder.append("/").append(this.key_16).append("/").append(this.key_17)
                builder.append("/").append(this.key_21).append("/").append(this.key_22)
                builder.append("/").append(this.key_23).append("/").append(this.key_24)
                builder.append("/").append(this.key_25).append("/").append(this.key_26)
                builder.append("/").append(this.key_27).append("/").append(this.key_31)
                builder.append("/").append(this.key_32).append("/").append(this.key_33)
                builder.append("/").append(this.key_34).append("/").append(this.key_35)
                builder.append("/").append(this.key_36).append("/").append(this.key_37)
                builder.append("/").append(this.key_41).append("/").append(this.key_45)
                builder.append("/").append(this.key_46).append("/").append(this.key_47)
                builder.append("/").append(this.key_51).append("/").append(this.key_55)
                builder.append("/").append(this.key_56).append("/").append(this.key_57)
                builder.append("/").append(this.key_61).append("/").append(this.key_65)
                builder.append("/").append(this.key_66).append("/").append(this.key_67)
                builder.append("/").append(this.key_71).append("/").append(this.key_72)
                builder.append("/").append(this.key_73).append("/").append(this.key_74)
                builder.append("/").append(this.key_75).append("/").append(this.key_76)
                builder.append("/").append(this.key_77).append("/").append(this.key_81)
                builder.append("/").append(this.key_82).append("/").append(this.key_83)
                builder.append("/").append(this.key_84).append("/").append(this.key_85)
                // key_87 is the last label, and the final append below adds its trailing "/".
                builder.append("/").append(this.key_86).append("/").append(this.key_87)
            }.append("/").toString()
    }

}

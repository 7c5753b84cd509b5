/*
 * Jackson-readable button set that holds a name, display name, alt flag, numeric mode and 26 key
 * strings, and can flatten all keys into one slash-separated string. Fields missing from the JSON
 * keep their empty or zero defaults.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * JSON properties with no matching field are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ButtonSetOld2
/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor on the JVM, which
 * Jackson can use before setting properties.
 */
constructor(
    var pref_set_name: String = "",
    var pref_set_dispname: String = "",
    var pref_set_alt: Boolean = false,
    var num_mode: Int = 0,
    var key_11: String = "",
    var key_12: String = "",
    var key_13: String = "",
    var key_14: String = "",
    var key_15: String = "",
    var key_21: String = "",
    var key_22: String = "",
    var key_23: String = "",
    var key_24: String = "",
    var key_25: String = "",
    var key_31: String = "",
    var key_35: String = "",
    var key_41: String = "",
    var key_45: String = "",
    var key_51: String = "",
    var key_55: String = "",
    var key_61: String = "",
    var key_62: String = "",
    var key_63: String = "",
    var key_64: String = "",
    var key_65: String = "",
    var key_71: String = "",
    var key_72: String = "",
    var key_73: String = "",
    var key_74: String = "",
    var key_75: String = ""
) {

    /**
     * 全キーを"/"区切りで連結した文字列（末尾にも"/"を付ける）
     *
     * @return
     */
    fun Get_btn_key(): String {

        // Produces 26 values, each followed by one "/"; the middle append supplies the separator
        // after key_55. For example, key_11 = "7" with every other key empty gives "7" followed by
        // 26 slashes.
        return StringBuilder(key_11
            + "/" + key_12
            + "/" + key_13
            + "/" + key_14
            + "/" + key_15
            + "/" + key_21
            + "/" + key_22
            + "/" + key_23
            + "/" + key_24
            + "/" + key_25
            + "/" + key_31
            + "/" + key_35
            + "/" + key_41
            + "/" + key_45
            + "/" + key_51
            + "/" + key_55)
            .append("/").append(key_61
                    + "/" + key_62
                    + "/" + key_63
                    + "/" + key_64
                    + "/" + key_65
                    + "/" + key_71
                    + "/" + key_72
                    + "/" + key_73
                    + "/" + key_74
                    + "/" + key_75)
            .append("/")
            .toString()
    }
}

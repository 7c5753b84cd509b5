/*
 * Holds a set's internal and display names; unknown JSON properties are ignored when reading.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class CSet {
    var pref_cset_name: String = ""
    var pref_cset_dispname: String = ""
}

/*
 * Jackson-readable record with id, itid, a Long dcount and lcid, all defaulting to zero.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class DLHist {

    var id: Int = 0

    var itid: Int = 0

    var dcount: Long = 0L

    var lcid: Int = 0

}

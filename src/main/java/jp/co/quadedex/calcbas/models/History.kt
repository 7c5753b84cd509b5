/*
 * Mutable record whose fields all start at zero, empty or false, so the no-argument constructor
 * yields a complete default object for JSON binding. copy builds a separate History field by
 * field, so the result can be edited without touching the source.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.math.BigDecimal

/**
 * JSON properties with no matching field are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class History {
    /**
     * id is the only nullable field here, yet it still starts at 0.
     */
    var id: Int?       = 0
    var type           = 0
    var pref_cset_name = ""
    var tickDate       = 0L
    var histDate       = ""
    var strOperator    = ""
    var decValA        = BigDecimal.ZERO
    var bHMSA          = false
    var bDATEA         = false
    var decValB        = BigDecimal.ZERO
    var bHMSB          = false
    var bDATEB         = false
    var decValR        = BigDecimal.ZERO
    var bHMSR          = false
    var bDATER         = false
    var devValQUO      = BigDecimal.ZERO
    var devValREM      = BigDecimal.ZERO
    var strMemo1       = ""
    var strMemo2       = ""
    var colMemo1       = 0
    var colMemo2       = 0
    var nScreen        = 0
    var bPin           = false

    /**
     * All 23 fields are assigned by hand, so a field added to the class must also be added here,
     * or copies will silently keep its default. The BigDecimal and String values are shared rather
     * than duplicated, which cannot tie the two records together because both types are immutable.
     */
    fun copy(): History {
        val res = History()
        res.id             = this.id
        res.type           = this.type
        res.pref_cset_name = this.pref_cset_name
        res.tickDate       = this.tickDate
        res.histDate       = this.histDate
        res.strOperator    = this.strOperator
        res.decValA        = this.decValA
        res.bHMSA          = this.bHMSA
        res.bDATEA         = this.bDATEA
        res.decValB        = this.decValB
        res.bHMSB          = this.bHMSB
        res.bDATEB         = this.bDATEB
        res.decValR        = this.decValR
        res.bHMSR          = this.bHMSR
        res.bDATER         = this.bDATER
        res.devValQUO      = this.devValQUO
        res.devValREM      = this.devValREM
        res.strMemo1       = this.strMemo1
        res.strMemo2       = this.strMemo2
        res.colMemo1       = this.colMemo1
        res.colMemo2       = this.colMemo2
        res.nScreen        = this.nScreen
        res.bPin           = this.bPin
        return res
    }
}

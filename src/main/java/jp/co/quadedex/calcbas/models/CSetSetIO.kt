/*
 * Mixin template that hides id and vorder from Jackson serialization.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnore

abstract class CSetSetIO(
    @JsonIgnore
    var id: Int? = null,

    @JsonIgnore
    var vorder: Int = 0
)

package jp.co.quadedex.calcbas

import com.fasterxml.jackson.core.type.TypeReference
import jp.co.quadedex.calcbas.models.CSetSet

/**
 * Jackson TypeReference for [CSetSet] deserialization.
 */
class CSetSetTypeReference : TypeReference<CSetSet?>() {



}

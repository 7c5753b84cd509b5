/*
 * Jackson TypeReference subclass whose captured type argument makes readValue return a CSetSet.
 */
package jp.co.quadedex.calcbas.config

import com.fasterxml.jackson.core.type.TypeReference

import jp.co.quadedex.calcbas.models.CSetSet

class ConfigFragment0aReadQRcf0aReadValue1 : TypeReference<CSetSet>() {
}

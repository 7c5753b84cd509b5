/*
 * Jackson TypeReference subclass whose captured type argument makes readValue return a ButtonSet.
 */
package jp.co.quadedex.calcbas.config

import com.fasterxml.jackson.core.type.TypeReference

import jp.co.quadedex.calcbas.models.ButtonSet

class ConfigFragment2aReadQRcf2aReadValue1 : TypeReference<ButtonSet>() {
}

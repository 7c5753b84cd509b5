/*
 * Jackson TypeReference subclass whose captured type argument makes readValue return a ColorSet.
 */
package jp.co.quadedex.calcbas.config

import com.fasterxml.jackson.core.type.TypeReference

import jp.co.quadedex.calcbas.models.ColorSet

class ConfigFragment2ReadQRcf2ReadValue1 : TypeReference<ColorSet>() {

}

/*
 * Captures ColorSet as a Jackson TypeReference so JSON can be bound to that model.
 */
package jp.co.quadedex.calcbas.config

import com.fasterxml.jackson.core.type.TypeReference

import jp.co.quadedex.calcbas.models.ColorSet

class ConfigFragment2OnClickReadValue1 : TypeReference<ColorSet>() {
}

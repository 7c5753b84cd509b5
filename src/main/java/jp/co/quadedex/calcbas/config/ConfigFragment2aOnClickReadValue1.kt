/*
 * Captures ButtonSet as a Jackson TypeReference so JSON can be bound to that model.
 */
package jp.co.quadedex.calcbas.config

import com.fasterxml.jackson.core.type.TypeReference

import jp.co.quadedex.calcbas.models.ButtonSet

class ConfigFragment2aOnClickReadValue1 : TypeReference<ButtonSet>() {

}

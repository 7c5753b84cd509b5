/*
 * Captures CSetSet as a Jackson TypeReference so JSON can be bound to that model.
 */
package jp.co.quadedex.calcbas.config

import com.fasterxml.jackson.core.type.TypeReference

import jp.co.quadedex.calcbas.models.CSetSet

class ConfigFragment0aOnClickReadValue1 : TypeReference<CSetSet>() {
}

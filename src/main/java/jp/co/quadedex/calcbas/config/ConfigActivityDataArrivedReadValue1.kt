/*
 * Subclasses Jackson's TypeReference so the PrefInfo type argument can be read back at runtime for
 * deserialization.
 */
package jp.co.quadedex.calcbas.config

import com.fasterxml.jackson.core.type.TypeReference

import jp.co.quadedex.calcbas.models.PrefInfo

class ConfigActivityDataArrivedReadValue1 : TypeReference<PrefInfo>() {

}

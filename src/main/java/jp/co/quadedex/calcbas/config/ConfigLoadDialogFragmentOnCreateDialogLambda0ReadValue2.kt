/*
 * Jackson TypeReference subclass keeping PrefInfo as its type argument, so ObjectMapper.readValue
 * can deserialize into it.
 */
package jp.co.quadedex.calcbas.config

import com.fasterxml.jackson.core.type.TypeReference

import jp.co.quadedex.calcbas.models.PrefInfo

class ConfigLoadDialogFragmentOnCreateDialogLambda0ReadValue2 : TypeReference<PrefInfo>() {

}

package jp.co.quadedex.calcbas

import com.fasterxml.jackson.core.type.TypeReference
import jp.co.quadedex.calcbas.models.ColorSet

/**
 * Jackson TypeReference for [ColorSet] deserialization.
 */
class ColorSetTypeReference : TypeReference<ColorSet?>()

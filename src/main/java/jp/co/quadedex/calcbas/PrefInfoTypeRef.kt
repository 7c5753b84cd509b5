package jp.co.quadedex.calcbas

import com.fasterxml.jackson.core.type.TypeReference

import jp.co.quadedex.calcbas.models.PrefInfo

/**
 * PrefInfo クラスの  TypeReferenceクラス
 */
class PrefInfoTypeRef : TypeReference<PrefInfo>()

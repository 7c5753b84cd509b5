/*
 * Gives Jackson the full List<Particle> type, which erasure would otherwise lose.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.core.type.TypeReference

class TypeRefParticleList : TypeReference<List<Particle>>()

// Stand-in for Leonids particles (com.plattysoft.leonids), not served by any registry.
package com.plattysoft.leonids;
/** Changes a live particle over its lifetime; milliseconds count from its emission. */
public interface ParticleModifier { void apply(Particle p, long milliseconds); }

// Stand-in for Leonids particles (com.plattysoft.leonids), not served by any registry.
package com.plattysoft.leonids;
import java.util.Random;
/** Sets a particle's start values (speed, rotation, scale ...) when it is emitted. */
public interface ParticleInitializer { void initParticle(Particle p, Random r); }

package Leonids.initializers;

import Leonids.Particle;

import java.util.Random;

/**
 * Classes implementing this interface will be used to initialized particles from the emitter.
 */
public interface ParticleInitializer {

    /**
     * Manipulates particle initial state.
     *
     * @param particle the particle to manipulate
     * @param random   random number generator
     */
    void initParticle(Particle particle, Random random);
}

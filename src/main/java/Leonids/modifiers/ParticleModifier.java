package Leonids.modifiers;

import Leonids.Particle;

/**
 * Classes implementing this interface can modify particle parameters. Each particle will be
 * modified with every active modifier.
 */
public interface ParticleModifier {

    /**
     * Modify the particle sometime during it's life.
     *
     * @param particle the particle to manipulate
     * @param timeToLive particle TTL in milliseconds
     */
    void apply(Particle particle, long timeToLive);
}

package Leonids;

/**
 * A particle of an emitter, handed to the initializers and modifiers.
 */
public class Particle {
}

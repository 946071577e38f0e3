package net.minecraft.core.particles;

/**
 * Stand-in (stubs/) for a particle type. Particles are not drawn.
 */
public interface ParticleOptions {
}

// Stand-in for Minecraft's particle options: what kind of particle is sent.
package net.minecraft.core.particles;

public interface ParticleOptions {
}

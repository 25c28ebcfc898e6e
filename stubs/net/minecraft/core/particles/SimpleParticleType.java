// Stand-in for Minecraft's particle types that carry no options.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
}

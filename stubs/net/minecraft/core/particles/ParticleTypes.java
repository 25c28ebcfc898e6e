// Stand-in for Minecraft's particle types: the four the tornado sends; none is drawn here.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType CLOUD = new SimpleParticleType();
    public static final SimpleParticleType POOF = new SimpleParticleType();
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = new SimpleParticleType();
    public static final SimpleParticleType WHITE_ASH = new SimpleParticleType();

    private ParticleTypes() {}
}

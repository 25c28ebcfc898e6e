// Stand-in for Minecraft's server level: the one world here; particles sent are tallied, not drawn.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private int particlesSent;

    public ServerLevel(long seed) {
        super(RandomSource.create(seed), false);
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        particlesSent += count;
        // Minecraft instead returns the players reached.
        return count;
    }

    public int getParticlesSent() {
        return particlesSent;
    }
}

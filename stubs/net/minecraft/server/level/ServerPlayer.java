// Stand-in for Minecraft's server-side player, and the command source it runs commands as.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    /** The operator level the server gives this player: 4, as for the owner of a world with cheats on; 0 for an ordinary player. */
    public int permissionLevel = 4;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack((ServerLevel) level(), new Vec3(getX(), getY(), getZ()), this, permissionLevel);
    }
}

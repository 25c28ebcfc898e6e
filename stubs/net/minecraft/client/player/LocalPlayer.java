// Stand-in for Minecraft's client player. One world and one player serve client and integrated
// server here, so it is the server player too and nothing needs syncing.
package net.minecraft.client.player;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends ServerPlayer {
    public final ClientPacketListener connection;

    public LocalPlayer(ServerLevel level, CommandDispatcher<CommandSourceStack> serverCommands) {
        super(level);
        this.connection = new ClientPacketListener(this, serverCommands);
    }
}

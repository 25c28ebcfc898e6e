// Stand-in for Minecraft's client connection: a command sent here is run by the server's
// dispatcher for this player; one that fails is printed as an error.
package net.minecraft.client.multiplayer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer player;
    private final CommandDispatcher<CommandSourceStack> serverCommands;

    public ClientPacketListener(ServerPlayer player, CommandDispatcher<CommandSourceStack> serverCommands) {
        this.player = player;
        this.serverCommands = serverCommands;
    }

    public void sendCommand(String command) {
        try {
            serverCommands.execute(command, player.createCommandSourceStack());
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
    }
}

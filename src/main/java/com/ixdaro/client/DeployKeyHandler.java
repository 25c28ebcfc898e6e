/*
 * Turns the mod's two key mappings into actions at the end of each client tick: the deploy key
 * sends a server command, and the realistic key flips a client toggle and shows its new state on
 * the action bar.
 */
package com.ixdaro.client;

import com.ixdaro.IxdaRo;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = IxdaRo.MODID, value = Dist.CLIENT)
public final class DeployKeyHandler {
    private DeployKeyHandler() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // The loop handles every click queued since the last tick, so each queued click sends one
        // command.
        while (DeployKeybind.DEPLOY_KEY.consumeClick()) {
            mc.player.connection.sendCommand("tornado deploy");
        }

        // Each click toggles once, so an even number of clicks within one tick leaves the mode
        // unchanged apart from the messages.
        while (DeployKeybind.REALISTIC_KEY.consumeClick()) {
            boolean enabled = RealisticTornadoMode.toggle();
            mc.player.displayClientMessage(Component.literal(enabled ? "Gercekci Tornado: ACIK" : "Gercekci Tornado: KAPALI"), true);
        }
    }
}

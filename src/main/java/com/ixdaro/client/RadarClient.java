/*
 * Opens and closes the radar screen with F6 by polling the raw key state every client tick and
 * acting only on the press edge. The radar opens only when no other screen is up and the player
 * rides a vehicle whose kind is DOW6 or DOW7; otherwise an action-bar message says why. Pressing
 * F6 while the radar is showing closes it.
 */
package com.ixdaro.client;

import com.ixdaro.IxdaRo;
import com.ixdaro.entity.StormVehicleEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = IxdaRo.MODID, value = Dist.CLIENT)
public final class RadarClient {
    /**
     * Key state from the previous tick. A press counts only when this is false and F6 is now down,
     * so holding the key does not make the screen flicker.
     */
    private static boolean f6Previous = false;

    private RadarClient() {}

    public static void forceClosed() {
    }

    @SubscribeEvent
    public static void clientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();

        if (mc.player == null || mc.level == null) {
            f6Previous = false;
            return;
        }

        // The state is read straight from GLFW instead of a key mapping, so F6 cannot be rebound
        // in the controls menu.
        boolean f6 = GLFW.glfwGetKey(mc.getWindow().getWindow(), GLFW.GLFW_KEY_F6) == GLFW.GLFW_PRESS;

        if (f6 && !f6Previous) {
            if (mc.screen instanceof RadarScreen) {
                mc.setScreen(null);
            } else if (mc.screen == null) {
                if (mc.player.getVehicle() instanceof StormVehicleEntity vehicle) {
                    StormVehicleEntity.VehicleKind kind = vehicle.getKind();

                    if (kind == StormVehicleEntity.VehicleKind.DOW6 || kind == StormVehicleEntity.VehicleKind.DOW7) {
                        mc.setScreen(new RadarScreen());
                        mc.player.displayClientMessage(Component.literal("TOR RADAR AKTIF"), true);
                    } else {
                        mc.player.displayClientMessage(Component.literal("RADAR SADECE DOW6 / DOW7"), true);
                    }
                } else {
                    mc.player.displayClientMessage(Component.literal("RADAR ICIN DOW6 / DOW7 ARACINA BIN"), true);
                }
            }
        }

        f6Previous = f6;
    }
}

package com.ixdaro.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.ixdaro.IxdaRo;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = IxdaRo.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class DeployKeybind {
    /**
     * These are shared static instances: the tick handler polls these same objects, so they must
     * be the ones registered below.
     */
    public static final KeyMapping DEPLOY_KEY = new KeyMapping(
            "key.ixdaro.deploy",
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, "key.categories.ixdaro"
    );
    public static final KeyMapping REALISTIC_KEY = new KeyMapping(
            "key.ixdaro.realistic",
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_I, "key.categories.ixdaro"
    );

    private DeployKeybind() {}

    @SubscribeEvent
    public static void registerKey(RegisterKeyMappingsEvent event) {
        event.register(DEPLOY_KEY);
        event.register(REALISTIC_KEY);
    }
}

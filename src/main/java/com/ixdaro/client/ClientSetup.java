/*
 * Client-only setup that binds a renderer to each mod entity type when the client setup event
 * fires; the tornado gets its own renderer, and all nine vehicle types share one vehicle renderer
 * class.
 */
package com.ixdaro.client;

import com.ixdaro.IxdaRo;
import com.ixdaro.registry.ModEntities;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = IxdaRo.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientSetup {
    private ClientSetup() {}

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork runs the block on the main thread after the parallel setup phase. By then
        // the deferred entity types are registered, so each get() resolves.
        event.enqueueWork(() -> {
            EntityRenderers.register(ModEntities.TORNADO.get(), TornadoRenderer::new);

            // Each new vehicle entity type needs its own line here to get a renderer.
            EntityRenderers.register(ModEntities.TIV1.get(), StormVehicleRenderer::new);
            EntityRenderers.register(ModEntities.TIV2.get(), StormVehicleRenderer::new);
            EntityRenderers.register(ModEntities.DOMINATOR1.get(), StormVehicleRenderer::new);
            EntityRenderers.register(ModEntities.DOMINATOR2.get(), StormVehicleRenderer::new);
            EntityRenderers.register(ModEntities.DOMINATOR3.get(), StormVehicleRenderer::new);
            EntityRenderers.register(ModEntities.JOKER1.get(), StormVehicleRenderer::new);
            EntityRenderers.register(ModEntities.JOKER2.get(), StormVehicleRenderer::new);
            EntityRenderers.register(ModEntities.DOW6.get(), StormVehicleRenderer::new);
            EntityRenderers.register(ModEntities.DOW7.get(), StormVehicleRenderer::new);
        });
    }
}

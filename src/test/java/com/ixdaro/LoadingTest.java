package com.ixdaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdaro.client.DeployKeybind;

import host.ModLoader;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void hostLoadsTheModWithItsTypesRenderersCommandAndKeys() throws Exception {
        Game game = new Game();
        for (String id : List.of("tornado", "tiv1", "tiv2", "dominator1", "dominator2", "dominator3", "joker1", "joker2", "dow6", "dow7")) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath(IxdaRo.MODID, id));
            assertNotNull(type, id);
            assertNotNull(ModLoader.renderers().get(type), id);
        }
        assertTrue(game.run("/tornado info").contains("[chat] Yakinlarda tornado yok."));
        assertEquals(List.of(DeployKeybind.DEPLOY_KEY, DeployKeybind.REALISTIC_KEY), ModLoader.KEY_MAPPINGS);
    }
}

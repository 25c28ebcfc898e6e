/*
 * Checks that the host loads the mod and that the console works. Each entity id must register a
 * type with a renderer, the tornado command must answer, and the two key mappings must be
 * registered in order. The console must then run commands, ticks and world listings line by line
 * and report unknown input as errors.
 */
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
        // Registry ids are not the command words: the dominator types register as dominator1 to
        // dominator3, while the commands use dom1 to dom3.
        for (String id : List.of("tornado", "tiv1", "tiv2", "dominator1", "dominator2", "dominator3", "joker1", "joker2", "dow6", "dow7")) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath(IxdaRo.MODID, id));
            assertNotNull(type, id);
            assertNotNull(ModLoader.renderers().get(type), id);
        }
        assertTrue(game.run("/tornado info").contains("[chat] Yakinlarda tornado yok."));
        assertEquals(List.of(DeployKeybind.DEPLOY_KEY, DeployKeybind.REALISTIC_KEY), ModLoader.KEY_MAPPINGS);
    }

    @Test
    void consoleRunsCommandsTicksAndListsTheWorld() throws Exception {
        // The comment line and the blank line print nothing, so the output runs straight from the
        // info line to the world listing.
        String out = new Game().run("/tornado spawn ef3", "/tornado info", "# a comment", "", "tick 5", "world", "jump", "/tornado");
        assertTrue(out.startsWith("[chat] Tornado olusturuldu: EF3\n[chat] Tornado EF3 | Wind: 240.0 km/h | Radius: 35.0 | Height: 24.0\n"), out);
        // After 5 ticks the tornado still has x and z between 0 and 1 and sits at y 64.00, and the
        // particle count must be above zero.
        assertTrue(out.matches("(?s).*\nixdaro:tornado #\\d+ pos 0\\.\\d\\d 64\\.00 0\\.\\d\\d motion .*\nparticles [1-9]\\d*\n.*"), out);
        // A line that is no console verb and a bare /tornado with no subcommand are both reported
        // as errors, each on its own line.
        assertTrue(out.endsWith("[error] Unknown console line: jump\n[error] Unknown or incomplete command: tornado\n"), out);
    }
}

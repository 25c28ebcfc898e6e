package com.ixdaro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdaro.Game;
import com.ixdaro.entity.StormVehicleEntity;
import com.ixdaro.entity.TornadoEntity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ClientJobsTest {
    @TempDir
    Path dir;

    /** A new world whose player rides a vehicle of that kind. */
    private static Game riding(String vehicle) throws Exception {
        Game game = new Game();
        // The player mounts the vehicle just spawned, and one tick passes before the caller acts.
        game.run("/tornado " + vehicle, "ride", "tick 1");
        return game;
    }

    @Test
    void keyRDeploysTheNearestVehicleThroughTheServer() throws Exception {
        Game game = new Game();
        // With no vehicle nearby, R only prints a chat notice and changes nothing.
        assertEquals("[chat] Yakininda deploy edilebilir arac yok.\n", game.run("key R"));
        game.run("/tornado dow6");
        assertEquals("[chat] DEPLOY BASLADI\n", game.run("key R"));
        assertTrue(game.only(StormVehicleEntity.class).isDeploySequenceActive());
    }

    @Test
    void keyITogglesRealisticMode() throws Exception {
        Game game = new Game();
        // The mode outlives each Game, so the expected texts are built from its value at the
        // start; two presses leave it as it was found.
        boolean was = RealisticTornadoMode.isEnabled();
        assertEquals("[actionbar] Gercekci Tornado: " + (was ? "KAPALI" : "ACIK") + "\n", game.run("key I"));
        assertEquals("[actionbar] Gercekci Tornado: " + (was ? "ACIK" : "KAPALI") + "\n", game.run("key I"));
        assertEquals(was, RealisticTornadoMode.isEnabled());
    }

    @Test
    void keyF6OpensTheRadarOnlyInDowVehicles() throws Exception {
        assertEquals("[actionbar] RADAR ICIN DOW6 / DOW7 ARACINA BIN\n", new Game().run("key F6"));
        // Outside any vehicle and inside a non-DOW vehicle, F6 gives two different action-bar
        // messages.
        assertEquals("[actionbar] RADAR SADECE DOW6 / DOW7\n", riding("joker2").run("key F6"));
        Game game = riding("dow7");
        assertEquals("[actionbar] TOR RADAR AKTIF\n", game.run("key F6"));
        assertInstanceOf(RadarScreen.class, game.host.minecraft.screen);
        // A second press closes the radar and prints nothing.
        assertEquals("", game.run("key F6"));
        assertNull(game.host.minecraft.screen);
        // Reopening the radar and then pressing ESC also leaves no screen open.
        game.run("key F6", "key ESC");
        assertNull(game.host.minecraft.screen);
    }

    @Test
    void f6ActsOnThePressEdgeAndLeavesOtherScreensAlone() throws Exception {
        Game game = riding("dow6");
        // Holding F6 across three ticks prints one message and opens one radar, so the key acts on
        // the press edge and not on every held tick.
        GLFW.hold(GLFW.GLFW_KEY_F6, true);
        String held = game.run("tick 3");
        GLFW.hold(GLFW.GLFW_KEY_F6, false);
        assertEquals("[actionbar] TOR RADAR AKTIF\n", held);
        assertInstanceOf(RadarScreen.class, game.host.minecraft.screen);
        // While some other screen is open, F6 neither replaces it nor closes it.
        Screen other = new Screen(Component.literal("other")) {};
        game.host.minecraft.setScreen(other);
        assertEquals("", game.run("key F6"));
        assertSame(other, game.host.minecraft.screen);
    }

    /** The texts the open screen drew. */
    private List<String> screen(Game game) throws Exception {
        // The screen dump writes an 854 by 480 PNG and prints each drawn text with a "[screen] "
        // prefix, which is stripped here.
        File png = dir.resolve("radar.png").toFile();
        String out = game.run("screen " + png);
        BufferedImage image = ImageIO.read(png);
        assertEquals(854, image.getWidth());
        assertEquals(480, image.getHeight());
        return out.lines().map(line -> line.replace("[screen] ", "")).toList();
    }

    @Test
    void radarShowsTheNearestTornadoAndKeepsTheGameRunning() throws Exception {
        Game game = riding("dow6");
        game.run("key F6");
        assertTrue(screen(game).containsAll(List.of("TOR RADAR - DOW6 / DOW7", "N", "S", "W", "E", "Tornado: YOK", "Tarama yapiliyor...")));
        // The EF2 spawns at the rider's seat on the vehicle at z 5.5, and the landspout spawns at
        // 40.5, 5.5. From 0.5, 40.5 the EF2 is 35 blocks toward -z, which the radar gives as
        // heading 0, while the landspout is about 53 away.
        game.run("/tornado spawn ef2", "tp 40.5 64 5.5", "/tornado landspout", "tp 0.5 64 40.5");
        List<String> texts = screen(game);
        assertEquals(List.of("Tornado: 2 ALGILANDI", "En yakin: 35 blok", "Yon: K (0\u00b0)"), texts.subList(5, 8));
        // The movement speed may print with either decimal separator, depending on locale.
        assertTrue(texts.get(8).matches("Hareket: \\d+[.,]\\d km/h"));
        assertEquals(List.of("Ruzgar: 190.0 km/h", "Guc: EF2"), texts.subList(9, 11));
        // From here the landspout is 10 blocks away and the EF2 about 41, so the nearest switches
        // to the landspout.
        game.run("tp 40.5 64 15.5");
        assertEquals("Guc: LANDSPOUT", screen(game).get(10));
        // The tornado keeps moving while the radar is open, so the screen does not pause the
        // world.
        TornadoEntity tornado = game.host.level.getEntitiesOfClass(TornadoEntity.class, game.host.player.getBoundingBox().inflate(300.0D)).get(0);
        double x = tornado.getX();
        game.run("tick 1");
        assertTrue(tornado.getX() != x);
    }

    @Test
    void radarNamesEightCompassSectors() throws Exception {
        Game game = new Game();
        game.run("/tornado spawn ef0", "/tornado dow6", "ride", "tick 1", "key F6");
        // Each case gives the tornado's offset from the player as x and z, then the sector name;
        // -z is heading 0. The last case is about 21 degrees off -z, so it still falls in the same
        // sector as straight ahead.
        String[][] cases = { { "0", "-100", "K" }, { "100", "-100", "KD" }, { "100", "0", "D" }, { "100", "100", "GD" },
                { "0", "100", "G" }, { "-100", "100", "GB" }, { "-100", "0", "B" }, { "-100", "-100", "KB" }, { "-39", "-100", "K" } };
        TornadoEntity tornado = game.only(TornadoEntity.class);
        for (String[] c : cases) {
            // The player is placed so that the tornado lies at exactly that offset.
            game.run("tp " + (tornado.getX() - Double.parseDouble(c[0])) + " 64 " + (tornado.getZ() - Double.parseDouble(c[1])));
            assertTrue(screen(game).get(7).startsWith("Yon: " + c[2] + " ("), String.join(" ", c));
        }
    }

    /** Renders the world's only renderable entity and gives what it drew. */
    private static List<BlockRenderDispatcher.Drawn> render(Game game) {
        game.run("render");
        return List.copyOf(game.host.minecraft.getBlockRenderer().getDrawn());
    }

    /** The furthest a drawn block lies from the entity, across the ground. */
    private static double reach(List<BlockRenderDispatcher.Drawn> drawn) {
        // m30 and m32 are the x and z translation of each block's pose, so this is the horizontal
        // distance from the entity's origin; it gives 0 when nothing was drawn.
        return drawn.stream().mapToDouble(block -> Math.hypot(block.pose().m30(), block.pose().m32())).max().orElse(0.0D);
    }

    private static double tornadoReach(String tornado, int ticks) throws Exception {
        Game game = new Game();
        // The player is moved to y -100 before the ticks run.
        game.run("/tornado " + tornado, "tp 0.5 -100 0.5", "tick " + ticks);
        return reach(render(game));
    }

    @Test
    void tornadoRendererBuildsAFunnelOnlyInRealisticMode() throws Exception {
        Game game = new Game();
        game.run("/tornado spawn ef0");
        // The flag may be left on by another test, so it is switched off first; the first render
        // must then draw nothing.
        if (RealisticTornadoMode.isEnabled()) game.run("key I");
        assertEquals(List.of(), render(game));
        game.run("key I");
        List<BlockRenderDispatcher.Drawn> funnel = render(game);
        assertTrue(funnel.size() > 100);
        // The funnel holds exactly 16 white concrete powder blocks among its blocks.
        assertEquals(16, funnel.stream().filter(block -> block.state().is(Blocks.WHITE_CONCRETE_POWDER)).count());
        // The funnel widens with age (1 tick against 40), with rating (EF0 against EF5) and with
        // type (dust devil against gustnado).
        assertTrue(tornadoReach("spawn ef0", 1) < tornadoReach("spawn ef0", 40) / 3.0D);
        assertTrue(tornadoReach("spawn ef0", 40) < tornadoReach("spawn ef5", 40));
        assertTrue(tornadoReach("dustdevil", 40) < tornadoReach("gustnado", 40));
        // The final press switches the mode back off.
        game.run("key I");
    }

    @Test
    void vehicleRendererDrawsEachBodyWithItsMast() throws Exception {
        // Each case pairs a vehicle command word with the number of blocks its renderer draws.
        String[][] cases = { { "tiv1", "25" }, { "tiv2", "27" }, { "dom1", "22" }, { "dom2", "25" }, { "dom3", "27" },
                { "joker1", "22" }, { "joker2", "27" }, { "dow6", "25" }, { "dow7", "25" } };
        List<BlockRenderDispatcher.Drawn> mast = null;
        for (String[] c : cases) {
            List<BlockRenderDispatcher.Drawn> drawn = render(riding(c[0]));
            assertEquals(Integer.parseInt(c[1]), drawn.size(), c[0]);
            // The last 10 drawn blocks are the mast, and every kind must draw the same block
            // states there as the kind before it.
            List<BlockRenderDispatcher.Drawn> last = drawn.subList(drawn.size() - 10, drawn.size());
            if (mast != null) assertEquals(mast.stream().map(BlockRenderDispatcher.Drawn::state).toList(), last.stream().map(BlockRenderDispatcher.Drawn::state).toList());
            mast = last;
        }
        // Dom1 and joker1 render identically, and so do dom3 and joker2.
        assertEquals(render(riding("dom1")), render(riding("joker1")));
        assertEquals(render(riding("dom3")), render(riding("joker2")));
        Game game = riding("tiv1");
        game.only(StormVehicleEntity.class).setDeployed(true);
        // Deploying a tiv1 adds 8 drawn blocks, taking it from 25 to 33.
        assertEquals(33, render(game).size());
    }
}

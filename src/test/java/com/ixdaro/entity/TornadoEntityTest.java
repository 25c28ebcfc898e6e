/*
 * Checks TornadoEntity over ticks in a live world. It covers drift speed and particles, the
 * strength passed to the constructor and the dust devil's slow circle. It also covers the pull,
 * spin and lift a nearby player gets by type and strength, block breaking by period and type with
 * the blocks it spares, lifetimes, and what a reload keeps.
 */
package com.ixdaro.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdaro.Game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class TornadoEntityTest {
    @Test
    void tornadoDriftsAtMost012ABlockATickAndSendsParticles() throws Exception {
        Game game = new Game();
        game.run("/tornado spawn ef2");
        TornadoEntity tornado = game.only(TornadoEntity.class);
        for (int tick = 0; tick < 200; tick++) {
            double x = tornado.getX();
            double z = tornado.getZ();
            game.run("tick 1");
            // Each tick the tornado moves at most 0.12 blocks along x and along z.
            assertTrue(Math.abs(tornado.getX() - x) <= 0.12D && Math.abs(tornado.getZ() - z) <= 0.12D);
        }
        // Over 200 ticks it must have left its start at 0.5, 0.5 while staying at y 64.
        assertTrue(Math.abs(tornado.getX() - 0.5D) > 0.05D || Math.abs(tornado.getZ() - 0.5D) > 0.05D);
        assertEquals(64.0D, tornado.getY());
        assertTrue(game.host.level.getParticlesSent() > 0);
    }

    @Test
    void strengthGivenToTheConstructorIsWhatItReports() throws Exception {
        Game game = new Game();
        TornadoEntity tornado = new TornadoEntity(game.host.level, TornadoStrength.EF4);
        assertEquals(TornadoStrength.EF4, tornado.getStrength());
        // The wind speed is known from the constructor before the entity joins the level; the info
        // text is read after a tick.
        assertEquals(300.0D, tornado.getRadarWindSpeedKmh());
        game.host.level.addFreshEntity(tornado);
        game.run("tick 1");
        assertTrue(tornado.getInfo().startsWith("Tornado EF4 | Wind: 300.0 km/h"), tornado.getInfo());
    }

    @Test
    void dustDevilCirclesSlowly() throws Exception {
        Game game = new Game();
        game.run("/tornado dustdevil");
        TornadoEntity devil = game.only(TornadoEntity.class);
        double heading = Double.NaN;
        for (int tick = 0; tick < 3; tick++) {
            double x = devil.getX();
            double z = devil.getZ();
            game.run("tick 1");
            // A dust devil moves exactly 0.012 blocks each tick, and its heading turns 0.1 degrees
            // per tick.
            assertEquals(0.012D, Math.hypot(devil.getX() - x, devil.getZ() - z), 1.0E-9D);
            double next = Math.toDegrees(Math.atan2(devil.getZ() - z, devil.getX() - x));
            // The first tick has no earlier heading to compare against.
            if (!Double.isNaN(heading)) assertEquals(0.1D, next - heading, 1.0E-6D);
            heading = next;
        }
    }

    /** The player's motion after one tick with a tornado of that kind 2 blocks east of it. */
    private static Vec3 pull(String tornado) throws Exception {
        Game game = new Game();
        // The tornado spawns at the player's start, and the player then stands 2 blocks east of
        // it.
        game.run("/tornado " + tornado, "tp 2.5 64 0.5", "tick 1");
        return game.host.player.getDeltaMovement();
    }

    @Test
    void windPullsSpinsAndLiftsByTypeAndStrength() throws Exception {
        Vec3 ef0 = pull("spawn ef0");
        // Negative x pulls toward the tornado, negative z is the spin, and positive y is the lift.
        assertTrue(ef0.x < 0.0D && ef0.z < 0.0D && ef0.y > 0.0D, "pulled west, spun and lifted");
        // EF5 pulls harder than EF0, a landspout pulls less, and a gustnado less still; a dust
        // devil lifts less than a gustnado.
        assertTrue(pull("spawn ef5").x < ef0.x);
        assertTrue(pull("landspout").x > ef0.x);
        assertTrue(pull("gustnado").x > pull("landspout").x);
        assertTrue(pull("dustdevil").y < pull("gustnado").y);
        Game far = new Game();
        // About 39.5 blocks away, an EF0 leaves the player with no motion at all.
        far.run("/tornado spawn ef0", "tp 40 64 0.5", "tick 1");
        assertEquals(0.0D, far.host.player.getDeltaMovement().horizontalDistance() + Math.abs(far.host.player.getDeltaMovement().y));
    }

    /**
     * Counts non-air blocks in the 9 by 9 square around the origin at height y, so 81 means
     * untouched.
     */
    private static int count(Game game, int y) {
        int blocks = 0;
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                if (!game.host.level.getBlockState(new BlockPos(x, y, z)).isAir()) blocks++;
            }
        }
        return blocks;
    }

    @Test
    void everyFifthTickBreaksTheLowestBreakableBlockOfColumns() throws Exception {
        Game game = new Game();
        // Nothing breaks in the first 4 ticks. The fifth tick breaks blocks only in the bottom
        // stone layer, leaving the layer above whole.
        game.run("fill -4 64 -4 4 65 4 stone", "/tornado spawn ef5", "tick 4");
        assertEquals(81, count(game, 64));
        game.run("tick 1");
        assertTrue(count(game, 64) < 81);
        assertEquals(81, count(game, 65));
    }

    @Test
    void bedrockAndPortalsNeverBreak() throws Exception {
        Game game = new Game();
        // The bottom layer is all bedrock, end portal frame, end portal or nether portal. After
        // 100 ticks it is intact while stone above it breaks, so the columns move on to the next
        // breakable block.
        game.run("fill -4 64 -4 4 65 4 stone", "fill -4 64 -4 -3 64 4 bedrock", "fill -2 64 -4 -1 64 4 end_portal_frame",
                "fill 0 64 -4 1 64 4 end_portal", "fill 2 64 -4 4 64 4 nether_portal", "/tornado spawn ef5", "tick 100");
        assertEquals(81, count(game, 64));
        assertTrue(count(game, 65) < 81);
    }

    @Test
    void gustnadoAndDustDevilBreakNothingButLandspoutDoes() throws Exception {
        for (String type : new String[] { "gustnado", "dustdevil", "landspout" }) {
            Game game = new Game();
            // Only the landspout breaks any of the dirt.
            game.run("fill -4 64 -4 4 64 4 dirt", "/tornado " + type, "tick 100");
            assertEquals(type.equals("landspout"), count(game, 64) < 81, type);
        }
    }

    @Test
    void tornadoLeavesAfter18000TicksAndDustDevilAfter12000() throws Exception {
        Game game = new Game();
        game.run("/tornado spawn ef0", "/tornado dustdevil", "tick 12000");
        // The world holds the player and both tornadoes at tick 12000, and the dust devil is gone
        // one tick later.
        assertEquals(2, game.host.level.getAllEntities().size() - 1);
        game.run("tick 1");
        assertFalse(game.only(TornadoEntity.class).getTornadoType() == TornadoType.DUST_DEVIL);
        // The tornado is still alive at tick 18000 and gone at 18001, leaving only the player.
        game.run("tick 5999");
        assertTrue(game.only(TornadoEntity.class).isAlive());
        game.run("tick 1");
        assertEquals(1, game.host.level.getAllEntities().size());
    }

    @Test
    void reloadKeepsTypeStrengthLifetimeAndDrift() throws Exception {
        for (String tornado : new String[] { "spawn ef4", "landspout" }) {
            Game game = new Game();
            game.run("/tornado " + tornado, "tick 30");
            TornadoEntity saved = game.only(TornadoEntity.class);
            CompoundTag before = saved.saveWithoutId(new CompoundTag());
            game.run("reload");
            TornadoEntity loaded = game.only(TornadoEntity.class);
            CompoundTag after = loaded.saveWithoutId(new CompoundTag());
            // A reload builds a new entity object rather than keeping the old one.
            assertTrue(loaded != saved);
            assertEquals(saved.getTornadoType(), loaded.getTornadoType());
            assertEquals(saved.getStrength(), loaded.getStrength());
            // The lifetime equals the 30 ticks run, and the drift is carried over, so the loaded
            // tornado keeps its path.
            assertEquals(30, after.getInt("Lifetime"));
            assertEquals(before.getDouble("DriftX"), after.getDouble("DriftX"));
            assertEquals(before.getDouble("DriftZ"), after.getDouble("DriftZ"));
        }
    }
}

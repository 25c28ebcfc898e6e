/*
 * Exercises StormVehicleEntity in a live world. It checks seating height per kind, falling to the
 * ground, and driving with acceleration, turning and coasting. It also checks how wind moves each
 * kind folded or deployed, the EF limit each kind resists, how tornado force is applied, and that
 * the deployed flag survives a reload.
 */
package com.ixdaro.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdaro.Game;

import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class StormVehicleEntityTest {
    private static StormVehicleEntity spawn(Game game, String vehicle) {
        game.run("/tornado " + vehicle);
        return game.only(StormVehicleEntity.class);
    }

    @Test
    void rideSeatsOneRiderAtTheKindsHeight() throws Exception {
        String[][] cases = { { "tiv1", "1.45" }, { "tiv2", "1.6" }, { "dom3", "1.65" }, { "dow7", "1.85" } };
        for (String[] c : cases) {
            Game game = new Game();
            // The dirt covers z 2 to 9 at y 63, so the vehicle spawned at z 5.5 has ground whose
            // top is at y 64.
            game.run("fill -3 63 2 3 63 9 dirt");
            StormVehicleEntity vehicle = spawn(game, c[0]);
            // Riding twice still leaves one passenger.
            game.run("ride", "ride", "tick 1");
            assertEquals(vehicle, game.host.player.getVehicle());
            assertEquals(1, vehicle.getPassengers().size());
            // The rider's y is the ground top at 64 plus the kind's seat height, for example 64 +
            // 1.85 for dow7.
            assertEquals(64.0D + Double.parseDouble(c[1]), game.host.player.getY(), 1.0E-9D, c[0]);
        }
    }

    @Test
    void vehicleFallsUntilItLands() throws Exception {
        Game game = new Game();
        // The vehicle spawns 6 blocks above the ground and must come to rest at 64 with no
        // vertical speed within 30 ticks.
        game.run("fill -3 63 2 3 63 9 dirt", "tp 0.5 70 0.5");
        StormVehicleEntity vehicle = spawn(game, "dom1");
        game.run("tick 30");
        assertEquals(64.0D, vehicle.getY());
        assertEquals(0.0D, vehicle.getDeltaMovement().y);
    }

    @Test
    void driveAcceleratesToTopSpeedTurnsAndCoasts() throws Exception {
        Game game = new Game();
        StormVehicleEntity dominator = spawn(game, "dom1");
        game.run("ride", "drive 1 0", "tick 1");
        // The first forward tick gives acceleration 0.047 times friction 0.89 along +z, the
        // direction of yaw 0.
        assertEquals(0.047D * 0.89D, dominator.getDeltaMovement().z, 1.0E-9D);
        assertEquals(0.0D, dominator.getDeltaMovement().x, 1.0E-9D);
        for (int tick = 0; tick < 100; tick++) {
            game.run("tick 1");
            // A dom1 never exceeds 0.70 blocks per tick horizontally.
            assertTrue(dominator.getDeltaMovement().horizontalDistance() <= 0.70D);
        }
        double speed = dominator.getDeltaMovement().horizontalDistance();
        game.run("drive 0 1", "tick 1");
        // Turning is scaled by speed: yaw changes by -2.55 degrees times speed / 0.70, so a turn
        // at full speed gives -2.55.
        assertEquals(-2.55D * speed / 0.70D, dominator.getYRot(), 1.0E-4D);
        game.run("drive 0 0", "tick 1");
        // The turning tick and the coasting tick each multiply speed by 0.89, so turn input alone
        // adds no thrust.
        assertEquals(speed * 0.89D * 0.89D, dominator.getDeltaMovement().horizontalDistance(), 1.0E-9D);
    }

    /** Whether the vehicle withstood one tick beside a tornado of that EF rating. */
    private static boolean survives(String vehicle, int ef, boolean deployed) throws Exception {
        Game game = new Game();
        game.run("/tornado spawn ef" + ef);
        StormVehicleEntity entity = spawn(game, vehicle);
        entity.setDeployed(deployed);
        Vec3 start = new Vec3(entity.getX(), entity.getY(), entity.getZ());
        game.run("tick 1");
        boolean moved = entity.getX() != start.x || entity.getY() != start.y || entity.getZ() != start.z;
        // A deployed vehicle must not change position, whatever its motion.
        assertFalse(deployed && moved, "a deployed vehicle with no driver stays put");
        return entity.getDeltaMovement().horizontalDistance() == 0.0D;
    }

    @Test
    void windSurvivalFollowsEfKindAndDeployedState() throws Exception {
        // Each string is read by EF 0 to 5, T meaning no horizontal motion. The outcome is not
        // monotonic in EF: a folded tiv1 stays still at EF0 and EF4 but not at EF1 to EF3.
        String[][] cases = { { "tiv1", "TFFFTF", "FTTTFF" }, { "dom1", "TFFFTF", "FTTTFF" }, { "dow6", "TTFFTF", "FFTTTF" } };
        for (String[] c : cases) {
            for (int ef = 0; ef <= 5; ef++) {
                assertEquals(c[1].charAt(ef) == 'T', survives(c[0], ef, false), c[0] + " EF" + ef);
                assertEquals(c[2].charAt(ef) == 'T', survives(c[0], ef, true), c[0] + " deployed EF" + ef);
            }
        }
    }

    @Test
    void reloadKeepsTheDeployedState() throws Exception {
        Game game = new Game();
        spawn(game, "dow6");
        // 21 ticks complete the DOW6 sequence, so the reload sees a deployed vehicle.
        game.run("/tornado deploy", "tick 21", "reload");
        assertTrue(game.only(StormVehicleEntity.class).isDeployed());
    }

    @Test
    void eachKindResistsUpToItsLimit() throws Exception {
        // Each case gives the highest EF the kind resists folded, then deployed; dow6, for
        // example, resists EF2 folded and EF5 deployed.
        String[][] cases = { { "tiv1", "1", "2" }, { "tiv2", "1", "4" }, { "dom1", "1", "2" }, { "dom2", "2", "3" }, { "dom3", "2", "4" },
                { "joker1", "4", "4" }, { "joker2", "5", "5" }, { "dow6", "2", "5" }, { "dow7", "3", "5" } };
        for (String[] c : cases) {
            StormVehicleEntity vehicle = spawn(new Game(), c[0]);
            for (int deployed = 0; deployed <= 1; deployed++) {
                vehicle.setDeployed(deployed == 1);
                for (TornadoStrength strength : TornadoStrength.values()) {
                    assertEquals(strength.level() <= Integer.parseInt(c[1 + deployed]), vehicle.canResistTornado(strength), c[0] + " " + deployed + " " + strength);
                }
            }
            // A null strength is never resisted.
            assertFalse(vehicle.canResistTornado(null));
        }
    }

    @Test
    void tornadoForcePushesOnlyWhatCannotResist() throws Exception {
        StormVehicleEntity tiv = spawn(new Game(), "tiv1");
        // The offset 3, 4 normalises to 0.6, 0.8. For EF3, x becomes 0.6 * 0.55 - 0.8 * 0.125 and
        // z becomes 0.8 * 0.55 + 0.6 * 0.125, an inward push plus a perpendicular spin, and y is
        // set to the given 0.4.
        tiv.applyTornadoForce(TornadoStrength.EF3, 3.0D, 4.0D, 0.4D);
        assertEquals(0.6D * 0.55D - 0.8D * 0.125D, tiv.getDeltaMovement().x, 1.0E-9D);
        assertEquals(0.8D * 0.55D + 0.6D * 0.125D, tiv.getDeltaMovement().z, 1.0E-9D);
        assertEquals(0.4D, tiv.getDeltaMovement().y, 1.0E-9D);
        // A zero offset must not produce NaN motion.
        tiv.applyTornadoForce(TornadoStrength.EF5, 0.0D, 0.0D, 0.0D);
        assertTrue(Double.isFinite(tiv.getDeltaMovement().x));
        StormVehicleEntity joker = spawn(new Game(), "joker2");
        // A joker2 resists EF5, so the force leaves its motion at zero.
        joker.applyTornadoForce(TornadoStrength.EF5, 3.0D, 4.0D, 0.4D);
        assertEquals(0.0D, joker.getDeltaMovement().horizontalDistance() + joker.getDeltaMovement().y);
    }
}

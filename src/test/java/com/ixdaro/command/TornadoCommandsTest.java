/*
 * Checks the /tornado subcommands through the console. These cover spawning by EF rating at the
 * player, the three special types, and the nine vehicle kinds five blocks south with their widths.
 * They also cover the deploy toggle with its staged timing, the operator rights needed to spawn
 * and remove, and the 256-block range of info and remove.
 */
package com.ixdaro.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdaro.Game;
import com.ixdaro.entity.StormVehicleEntity;
import com.ixdaro.entity.TornadoEntity;
import com.ixdaro.entity.TornadoStrength;
import com.ixdaro.entity.TornadoType;

import org.junit.jupiter.api.Test;

class TornadoCommandsTest {
    @Test
    void spawnMakesTornadoOfThatRatingAtThePlayer() throws Exception {
        Game game = new Game();
        game.run("tp 10 70 -3");
        // The rating word is matched regardless of case.
        assertEquals("[chat] Tornado olusturuldu: EF3\n", game.run("/tornado spawn eF3"));
        TornadoEntity tornado = game.only(TornadoEntity.class);
        assertEquals(TornadoStrength.EF3, tornado.getStrength());
        assertEquals(TornadoType.TORNADO, tornado.getTornadoType());
        // The tornado takes the player's exact position, not a block-centred one.
        assertEquals(10.0D, tornado.getX());
        assertEquals(70.0D, tornado.getY());
        assertEquals(-3.0D, tornado.getZ());
    }

    @Test
    void strengthNameFallsBackToEf0() throws Exception {
        // An unknown rating silently gives EF0. fromString accepts only EF names, so "F5" and null
        // both fall back to EF0 instead of failing.
        assertEquals("[chat] Tornado olusturuldu: EF0\n", new Game().run("/tornado spawn ef9"));
        assertEquals(TornadoStrength.EF5, TornadoStrength.fromString("ef5"));
        assertEquals(TornadoStrength.EF0, TornadoStrength.fromString("F5"));
        assertEquals(TornadoStrength.EF0, TornadoStrength.fromString(null));
    }

    @Test
    void specialTypesAreEf0OfTheirType() throws Exception {
        // Each case holds the command word, the name in the chat reply and the TornadoType
        // constant.
        String[][] cases = { { "gustnado", "Gustnado", "GUSTNADO" }, { "dustdevil", "Dust Devil", "DUST_DEVIL" }, { "landspout", "Landspout", "LANDSPOUT" } };
        for (String[] c : cases) {
            Game game = new Game();
            assertEquals("[chat] " + c[1] + " olusturuldu.\n", game.run("/tornado " + c[0]));
            TornadoEntity tornado = game.only(TornadoEntity.class);
            assertEquals(TornadoType.valueOf(c[2]), tornado.getTornadoType());
            assertEquals(TornadoStrength.EF0, tornado.getStrength());
        }
    }

    @Test
    void vehicleCommandsSpawnEachKindFiveBlocksSouth() throws Exception {
        // Each case holds the command word, the chat name, the VehicleKind constant and the
        // expected bounding-box width.
        String[][] cases = { { "tiv1", "TIV-1", "TIV1", "3.2" }, { "tiv2", "TIV-2", "TIV2", "3.5" }, { "dom1", "Dominator 1", "DOMINATOR1", "3.3" },
                { "dom2", "Dominator 2", "DOMINATOR2", "3.5" }, { "dom3", "Dominator 3", "DOMINATOR3", "3.7" }, { "joker1", "Joker 1", "JOKER1", "3.5" },
                { "joker2", "Joker 2", "JOKER2", "3.7" }, { "dow6", "DOW6", "DOW6", "3.6" }, { "dow7", "DOW7", "DOW7", "3.8" } };
        for (String[] c : cases) {
            Game game = new Game();
            assertEquals("[chat] " + c[1] + " olusturuldu.\n", game.run("/tornado " + c[0]));
            StormVehicleEntity vehicle = game.only(StormVehicleEntity.class);
            assertEquals(StormVehicleEntity.VehicleKind.valueOf(c[2]), vehicle.getKind());
            // The player starts at z 0.5, so z 5.5 is 5 blocks toward +z.
            assertEquals(5.5D, vehicle.getZ());
            // The width is compared with a small tolerance against the float value.
            assertEquals(Float.parseFloat(c[3]), vehicle.getBoundingBox().maxX - vehicle.getBoundingBox().minX, 1.0E-5D);
        }
    }

    @Test
    void deployRunsThreeStagesThenFolds() throws Exception {
        Game game = new Game();
        // With no vehicle in range, deploy only prints a notice.
        assertEquals("[chat] Yakininda deploy edilebilir arac yok.\n", game.run("/tornado deploy"));
        // The player stands 6.5 blocks from the vehicle, which still counts as near.
        game.run("/tornado dow6", "tp 0.5 64 12");
        StormVehicleEntity dow = game.only(StormVehicleEntity.class);
        assertEquals("[chat] DEPLOY BASLADI\n", game.run("/tornado deploy"));
        // A deploy during the running sequence does not cancel it; it only reports that the
        // animation is still going.
        assertEquals("[chat] Deploy animasyonu devam ediyor.\n", game.run("tick 20", "/tornado deploy"));
        // For DOW6, stage 3 holds at tick 20 and the vehicle is deployed on tick 21.
        assertEquals(3, dow.getDeploySequenceStage());
        game.run("tick 1");
        assertTrue(dow.isDeployed());
        assertFalse(dow.isDeploySequenceActive());
        // On a deployed vehicle, deploy folds it at once.
        assertEquals("[chat] DEPLOY KAPALI - ARAC HAREKET EDEBILIR\n", game.run("/tornado deploy"));
        assertFalse(dow.isDeployed());
    }

    @Test
    void deployTakesLongerForAllButDow() throws Exception {
        // Each case gives the last tick of stages 1, 2 and 3, counted from the deploy command. For
        // dow7, stage 1 runs to tick 5, stage 2 to tick 13 and stage 3 to tick 20, and the vehicle
        // is deployed on tick 21.
        String[][] cases = { { "dow7", "5", "13", "20" }, { "tiv2", "200", "340", "440" }, { "dom3", "200", "300", "400" } };
        for (String[] c : cases) {
            Game game = new Game();
            game.run("/tornado " + c[0], "/tornado deploy");
            StormVehicleEntity vehicle = game.only(StormVehicleEntity.class);
            int ticked = 0;
            // At each stage's last tick the stage must still hold; one tick later the next stage
            // must have begun.
            for (int stage = 1; stage <= 3; stage++) {
                int end = Integer.parseInt(c[stage]);
                game.run("tick " + (end - ticked));
                ticked = end;
                assertEquals(stage, vehicle.getDeploySequenceStage(), c[0]);
                assertTrue(vehicle.isDeploySequenceActive(), c[0]);
                if (stage < 3) {
                    game.run("tick 1");
                    ticked++;
                    assertEquals(stage + 1, vehicle.getDeploySequenceStage(), c[0]);
                }
            }
            game.run("tick 1");
            assertTrue(vehicle.isDeployed(), c[0]);
        }
    }

    @Test
    void spawningAndRemovingNeedOperatorRights() throws Exception {
        Game game = new Game();
        game.run("/tornado spawn ef1", "/tornado dow6");
        // At permission level 0, spawn and remove are reported as unknown commands and change
        // nothing, while info and deploy still run.
        game.host.player.permissionLevel = 0;
        assertEquals("[error] Unknown or incomplete command: tornado spawn ef3\n[error] Unknown or incomplete command: tornado remove\n",
                game.run("/tornado spawn ef3", "/tornado remove"));
        assertEquals(TornadoStrength.EF1, game.only(TornadoEntity.class).getStrength());
        assertEquals("[chat] Tornado EF1 | Wind: 150.0 km/h | Radius: 18.0 | Height: 12.0\n[chat] DEPLOY BASLADI\n", game.run("/tornado info", "/tornado deploy"));
    }

    @Test
    void removeAndInfoCoverTornadoesWithin256Blocks() throws Exception {
        Game game = new Game();
        // The EF1 and the landspout stand near the start, and the EF5 is 300 blocks east, outside
        // the 256-block range.
        game.run("/tornado spawn ef1", "/tornado landspout", "tp 300 64 0", "/tornado spawn ef5", "tp 0.5 64 0.5");
        assertEquals("[chat] Tornado EF1 | Wind: 150.0 km/h | Radius: 18.0 | Height: 12.0\n"
                + "[chat] Tornado EF0 | Wind: 132.0 km/h | Radius: 12.0 | Height: 8.0\n", game.run("/tornado info"));
        assertEquals("[chat] 2 tornado silindi.\n", game.run("/tornado remove"));
        assertEquals("[chat] Yakinlarda tornado yok.\n", game.run("/tornado info"));
        // Remove deleted only the two near tornadoes, leaving the EF5.
        assertEquals(TornadoStrength.EF5, game.only(TornadoEntity.class).getStrength());
    }
}

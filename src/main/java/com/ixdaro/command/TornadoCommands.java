/*
 * Registers the /tornado command tree on the server's command dispatcher when
 * RegisterCommandsEvent fires. Most subcommands spawn something at the command source's position:
 * special tornado types through spawnSpecial, tornadoes of a named strength inline, and storm
 * vehicles through spawnVehicle using the entity types held by ModEntities. The deploy subcommand
 * finds the vehicle nearest the calling player and steps its deploy state machine, while remove
 * and info act on every tornado in a wide box around the player. Each executor returns a Brigadier
 * result: 1 for a single spawn or toggle, the tornado count for remove and info, and 0 when
 * nothing was found or created.
 */
package com.ixdaro.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.ixdaro.entity.StormVehicleEntity;
import com.ixdaro.entity.TornadoEntity;
import com.ixdaro.entity.TornadoStrength;
import com.ixdaro.entity.TornadoType;
import com.ixdaro.registry.ModEntities;

import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Static holder for the command wiring with no state of its own; the private constructor prevents
 * instances.
 */
public final class TornadoCommands
{
    private TornadoCommands() { }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event)
    {
        // Every subcommand hangs off the one literal root; requires is repeated on each operator
        // branch because Brigadier checks it per node, and a failing check also hides that branch
        // from the player's suggestions.
        event.getDispatcher().register(
            Commands.literal("tornado")
                // Spawning and removing need operator rights; deploy, which key R sends, and info are
                // open to every player.
                .then(Commands.literal("gustnado")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> spawnSpecial(ctx, TornadoType.GUSTNADO, "Gustnado")))
                .then(Commands.literal("dustdevil")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> spawnSpecial(ctx, TornadoType.DUST_DEVIL, "Dust Devil")))
                .then(Commands.literal("landspout")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> spawnSpecial(ctx, TornadoType.LANDSPOUT, "Landspout")))
                .then(Commands.literal("spawn")
                    .requires(TornadoCommands::isOperator)
                    .then(Commands.argument("strength", StringArgumentType.word())
                        .executes(ctx -> {
                            // The strength is a single word token, and TornadoStrength.fromString
                            // turns it into the strength used both for the entity and for the
                            // feedback name.
                            String s = StringArgumentType.getString(ctx, "strength");
                            TornadoStrength strength = TornadoStrength.fromString(s);
                            ServerLevel level = ctx.getSource().getLevel();
                            Vec3 pos = ctx.getSource().getPosition();
                            TornadoEntity t = new TornadoEntity(level, strength);
                            t.setPos(pos.x, pos.y, pos.z);
                            level.addFreshEntity(t);
                            // Passing true broadcasts the feedback to other operators as well as
                            // sending it to the caller.
                            ctx.getSource().sendSuccess(() -> Component.literal("Tornado olusturuldu: " + strength.name()), true);
                            return 1;
                        })))
                .then(Commands.literal("tiv1")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> spawnVehicle(ctx, ModEntities.TIV1.get(), "TIV-1")))
                .then(Commands.literal("tiv2")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> spawnVehicle(ctx, ModEntities.TIV2.get(), "TIV-2")))
                .then(Commands.literal("dom1")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> spawnVehicle(ctx, ModEntities.DOMINATOR1.get(), "Dominator 1")))
                .then(Commands.literal("dom2")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> spawnVehicle(ctx, ModEntities.DOMINATOR2.get(), "Dominator 2")))
                .then(Commands.literal("dom3")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> spawnVehicle(ctx, ModEntities.DOMINATOR3.get(), "Dominator 3")))
                .then(Commands.literal("joker1")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> spawnVehicle(ctx, ModEntities.JOKER1.get(), "Joker 1")))
                .then(Commands.literal("joker2")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> spawnVehicle(ctx, ModEntities.JOKER2.get(), "Joker 2")))
                .then(Commands.literal("dow6")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> spawnVehicle(ctx, ModEntities.DOW6.get(), "DOW6")))
                .then(Commands.literal("dow7")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> spawnVehicle(ctx, ModEntities.DOW7.get(), "DOW7")))
                .then(Commands.literal("deploy")
                    .executes(ctx -> {
                        ServerLevel level = ctx.getSource().getLevel();
                        // getPlayerOrException makes deploy fail with a command error when it runs
                        // from the console or a command block, since the search needs a player's
                        // bounding box.
                        ServerPlayer player = ctx.getSource().getPlayerOrException();
                        // inflate(8.0) grows the player's box by 8 blocks on every side, so only
                        // vehicles reaching into that box are candidates.
                        List<StormVehicleEntity> vehicles = level.getEntitiesOfClass(
                            StormVehicleEntity.class, player.getBoundingBox().inflate(8.0));
                        if (vehicles.isEmpty()) {
                            ctx.getSource().sendSuccess(() -> Component.literal("Yakininda deploy edilebilir arac yok."), false);
                            return 0;
                        }
                        // Squared distance orders vehicles the same way as true distance without
                        // taking a square root.
                        StormVehicleEntity nearest = vehicles.stream()
                            .min(Comparator.comparingDouble(v -> player.distanceToSqr(v)))
                            .orElse(null);
                        if (nearest == null) return 0;
                        // A vehicle already in its sequence is not toggled here; the player is
                        // told the animation is still running instead.
                        if (!nearest.isDeploySequenceActive()) {
                            nearest.toggleDeploy();
                            String state;
                            // The state is read back after toggling: a parked vehicle starts the
                            // sequence and lands in the first branch, while a deployed one folds
                            // back at once and lands in the last branch.
                            if (nearest.isDeploySequenceActive()) {
                                state = "DEPLOY BASLADI";
                            } else if (nearest.isDeployed()) {
                                state = "DEPLOY ACIK";
                            } else {
                                state = "DEPLOY KAPALI - ARAC HAREKET EDEBILIR";
                            }
                            ctx.getSource().sendSuccess(() -> Component.literal(state), true);
                        } else {
                            ctx.getSource().sendSuccess(() -> Component.literal("Deploy animasyonu devam ediyor."), true);
                        }
                        return 1;
                    }))
                .then(Commands.literal("remove")
                    .requires(TornadoCommands::isOperator)
                    .executes(ctx -> {
                        ServerLevel level = ctx.getSource().getLevel();
                        // The 256-block inflate gives a box about 512 blocks across centred on the
                        // player, and every tornado inside it is discarded no matter how it was
                        // spawned.
                        List<TornadoEntity> list = level.getEntitiesOfClass(TornadoEntity.class,
                            ctx.getSource().getPlayerOrException().getBoundingBox().inflate(256.0));
                        int count = 0;
                        for (TornadoEntity t : list) {
                            t.discard();
                            count++;
                        }
                        // Copied into an effectively final local because the feedback lambda
                        // cannot capture the loop counter.
                        int finalCount = count;
                        ctx.getSource().sendSuccess(() -> Component.literal(finalCount + " tornado silindi."), true);
                        // The removed count becomes the command result, so it is 0 when no tornado
                        // was nearby.
                        return finalCount;
                    }))
                .then(Commands.literal("info")
                    .executes(ctx -> {
                        ServerLevel level = ctx.getSource().getLevel();
                        // Uses the same 256-block box as remove and sends one unbroadcast line per
                        // tornado, built from its getInfo text.
                        List<TornadoEntity> list = level.getEntitiesOfClass(TornadoEntity.class,
                            ctx.getSource().getPlayerOrException().getBoundingBox().inflate(256.0));
                        if (list.isEmpty()) {
                            ctx.getSource().sendSuccess(() -> Component.literal("Yakinlarda tornado yok."), false);
                            return 0;
                        }
                        for (TornadoEntity t : list) {
                            String info = t.getInfo();
                            ctx.getSource().sendSuccess(() -> Component.literal(info), false);
                        }
                        return list.size();
                    }))
        );
    }

    /**
     * Permission level 2 is the standard operator level for game-changing commands.
     */
    private static boolean isOperator(CommandSourceStack source)
    {
        return source.hasPermission(2);
    }

    /**
     * type.create can return null, in which case nothing is added and 0 is returned. The vehicle
     * is placed 5 blocks toward +Z rather than on the source, so a source at (10, 64, 20) gets a
     * vehicle at (10, 64, 25).
     */
    private static int spawnVehicle(CommandContext<CommandSourceStack> ctx, EntityType<StormVehicleEntity> type, String name)
    {
        ServerLevel level = ctx.getSource().getLevel();
        Vec3 pos = ctx.getSource().getPosition();
        StormVehicleEntity entity = type.create(level);
        if (entity == null)
        {
            return 0;
        }
        entity.setPos(pos.x, pos.y, pos.z + 5.0);
        level.addFreshEntity(entity);
        ctx.getSource().sendSuccess(() -> Component.literal(name + " olusturuldu."), true);
        return 1;
    }

    private static int spawnSpecial(CommandContext<CommandSourceStack> ctx, TornadoType type, String name)
    {
        ServerLevel level = ctx.getSource().getLevel();
        Vec3 pos = ctx.getSource().getPosition();
        // Special types in this class always start at EF0; only their TornadoType differs.
        TornadoEntity tornado = new TornadoEntity(level, TornadoStrength.EF0, type);
        tornado.setPos(pos.x, pos.y, pos.z);
        level.addFreshEntity(tornado);
        ctx.getSource().sendSuccess(() -> Component.literal(name + " olusturuldu."), true);
        return 1;
    }
}

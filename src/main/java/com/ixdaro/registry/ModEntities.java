/*
 * Registers one tornado entity type and nine vehicle entity types in a deferred entity-type
 * register under the ixdaro namespace. Each entry holds a supplier that builds its EntityType only
 * when the register fires on the mod event bus, so reading a holder's value earlier fails. All
 * nine vehicle entries construct the same StormVehicleEntity class and differ only in the
 * VehicleKind constant handed to its constructor and in their box size. Every entry uses the MISC
 * category, a tracking range of 128 and an update interval of 1.
 */
package com.ixdaro.registry;

import com.ixdaro.entity.StormVehicleEntity;
import com.ixdaro.entity.TornadoEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Acts only as a holder of static constants, so the class is final and cannot be subclassed.
 */
public final class ModEntities {
    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private ModEntities() {
    }

    /**
     * The "ixdaro" namespace given here prefixes every name registered below, so each build id's
     * "ixdaro:" prefix has to agree with it.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "ixdaro");

    /**
     * The registry name passed to register and the id given to build must stay identical, here
     * "tornado" under the ixdaro namespace; every other entry in this class keeps the same
     * pairing. Size is 1.0 by 1.0 blocks for width and height, which sets the collision and hit
     * box, not the visual funnel.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TornadoEntity>> TORNADO =
            ENTITY_TYPES.register("tornado",
                    () -> EntityType.Builder.of((EntityType<TornadoEntity> type, Level level) ->
                                    new TornadoEntity(type, level), MobCategory.MISC)
                            .sized(1.0F, 1.0F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("ixdaro:tornado"));


    /**
     * The constructor lambda binds VehicleKind.TIV1, which is the only thing telling this
     * StormVehicleEntity which variant it is. Its box is 3.2 wide and 1.8 high, and
     * updateInterval(1) sends its movement to clients every tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<StormVehicleEntity>> TIV1 =
            ENTITY_TYPES.register("tiv1",
                    () -> EntityType.Builder.of((EntityType<StormVehicleEntity> type, Level level) ->
                                    new StormVehicleEntity(type, level, StormVehicleEntity.VehicleKind.TIV1), MobCategory.MISC)
                            .sized(3.2F, 1.8F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("ixdaro:tiv1"));

    /**
     * Same construction as TIV1 but with VehicleKind.TIV2 and a larger 3.5 by 2.0 box. Copying an
     * entry means changing the kind, the registry name and the build id together, or two types end
     * up sharing one variant.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<StormVehicleEntity>> TIV2 =
            ENTITY_TYPES.register("tiv2",
                    () -> EntityType.Builder.of((EntityType<StormVehicleEntity> type, Level level) ->
                                    new StormVehicleEntity(type, level, StormVehicleEntity.VehicleKind.TIV2), MobCategory.MISC)
                            .sized(3.5F, 2.0F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("ixdaro:tiv2"));

    /**
     * Uses VehicleKind.DOMINATOR1 with a 3.3 by 1.8 box, only 0.1 wider than TIV1 at the same
     * height.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<StormVehicleEntity>> DOMINATOR1 =
            ENTITY_TYPES.register("dominator1",
                    () -> EntityType.Builder.of((EntityType<StormVehicleEntity> type, Level level) ->
                                    new StormVehicleEntity(type, level, StormVehicleEntity.VehicleKind.DOMINATOR1), MobCategory.MISC)
                            .sized(3.3F, 1.8F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("ixdaro:dominator1"));

    /**
     * Uses VehicleKind.DOMINATOR2 with a 3.5 by 1.9 box, the same size as JOKER1.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<StormVehicleEntity>> DOMINATOR2 =
            ENTITY_TYPES.register("dominator2",
                    () -> EntityType.Builder.of((EntityType<StormVehicleEntity> type, Level level) ->
                                    new StormVehicleEntity(type, level, StormVehicleEntity.VehicleKind.DOMINATOR2), MobCategory.MISC)
                            .sized(3.5F, 1.9F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("ixdaro:dominator2"));

    /**
     * Uses VehicleKind.DOMINATOR3 with a 3.7 by 2.0 box, the same size as JOKER2.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<StormVehicleEntity>> DOMINATOR3 =
            ENTITY_TYPES.register("dominator3",
                    () -> EntityType.Builder.of((EntityType<StormVehicleEntity> type, Level level) ->
                                    new StormVehicleEntity(type, level, StormVehicleEntity.VehicleKind.DOMINATOR3), MobCategory.MISC)
                            .sized(3.7F, 2.0F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("ixdaro:dominator3"));

    /**
     * Uses VehicleKind.DOW6 with a 3.6 by 2.1 box. Because the width sets both footprint axes,
     * this entity blocks a 3.6 by 3.6 area.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<StormVehicleEntity>> DOW6 =
            ENTITY_TYPES.register("dow6",
                    () -> EntityType.Builder.of((EntityType<StormVehicleEntity> type, Level level) ->
                                    new StormVehicleEntity(type, level, StormVehicleEntity.VehicleKind.DOW6), MobCategory.MISC)
                            .sized(3.6F, 2.1F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("ixdaro:dow6"));

    /**
     * Uses VehicleKind.DOW7 with a 3.8 by 2.2 box, the largest in this class and 3.8 times the
     * tornado's width.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<StormVehicleEntity>> DOW7 =
            ENTITY_TYPES.register("dow7",
                    () -> EntityType.Builder.of((EntityType<StormVehicleEntity> type, Level level) ->
                                    new StormVehicleEntity(type, level, StormVehicleEntity.VehicleKind.DOW7), MobCategory.MISC)
                            .sized(3.8F, 2.2F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("ixdaro:dow7"));


    /**
     * Uses VehicleKind.JOKER1 with a 3.5 by 1.9 box. Its size matches DOMINATOR2 exactly, so only
     * the kind constant tells the two apart.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<StormVehicleEntity>> JOKER1 =
            ENTITY_TYPES.register("joker1",
                    () -> EntityType.Builder.of((EntityType<StormVehicleEntity> type, Level level) ->
                                    new StormVehicleEntity(type, level, StormVehicleEntity.VehicleKind.JOKER1), MobCategory.MISC)
                            .sized(3.5F, 1.9F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("ixdaro:joker1"));

    /**
     * Uses VehicleKind.JOKER2 with a 3.7 by 2.0 box. Its size matches DOMINATOR3 exactly, so only
     * the kind constant tells the two apart.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<StormVehicleEntity>> JOKER2 =
            ENTITY_TYPES.register("joker2",
                    () -> EntityType.Builder.of((EntityType<StormVehicleEntity> type, Level level) ->
                                    new StormVehicleEntity(type, level, StormVehicleEntity.VehicleKind.JOKER2), MobCategory.MISC)
                            .sized(3.7F, 2.0F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("ixdaro:joker2"));
}

/*
 * Runs a vortex entity that, each tick, moves itself, spawns layered particles, pushes nearby
 * entities and, for tornadoes and landspouts, breaks blocks. Strength and type live both in plain
 * fields and in synced entity data. The server writes the synced values, and every tick copies
 * them back into the fields, so clients follow the server's choice. Each tick takes one of two
 * paths: dust devils circle slowly with a fixed small size, while the other types drift at random
 * and take their radius and height from the strength. Saves store strength and type by name, while
 * sync uses integers.
 */
package com.ixdaro.entity;

import com.ixdaro.registry.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class TornadoEntity extends Entity {
    /**
     * These are local copies of the synced values. Tick overwrites them from entity data, so
     * setting a field without writing its synced id only lasts until the next tick.
     */
    private TornadoStrength strength = TornadoStrength.EF0;
    private TornadoType tornadoType = TornadoType.TORNADO;
    /**
     * Type travels as the enum ordinal and strength as its level number. getTornadoType and
     * getStrength turn them back, falling back to TORNADO and EF0 for unknown values.
     */
    private static final EntityDataAccessor<Integer> TORNADO_TYPE_DATA =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> STRENGTH_DATA =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.INT);

    /**
     * Rotation is a spin angle in degrees that grows each tornado tick by 10 + 2 × level and never
     * wraps, so EF3 adds 16 per tick. Lifetime counts ticks and drives both despawn and the dust
     * devil heading. driftX and driftZ are the per-tick random-walk offsets, each kept within
     * ±0.12.
     */
    private float rotation = 0F;
    private int lifetime = 0;
    private double driftX = 0.0D;
    private double driftZ = 0.0D;

    /**
     * noPhysics and no gravity let the entity float at its spawn height, and move ignores block
     * collisions.
     */
    public TornadoEntity(EntityType<? extends TornadoEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.tornadoType = TornadoType.TORNADO;
    }

    /**
     * This goes through setStrength, which also writes the synced id when on the server.
     */
    public TornadoEntity(Level level, TornadoStrength strength) {
        this(ModEntities.TORNADO.get(), level);
        this.setStrength(strength);
        this.tornadoType = TornadoType.TORNADO;
    }

    /**
     * Sets both fields, but writes the synced ids only on the server, because clients receive
     * those values from the server.
     */
    public TornadoEntity(Level level, TornadoStrength strength, TornadoType tornadoType) {
        this(ModEntities.TORNADO.get(), level);
        this.strength = strength;
        this.tornadoType = tornadoType;
        if (!level.isClientSide()) {
            this.entityData.set(STRENGTH_DATA, strength.level());
            this.entityData.set(TORNADO_TYPE_DATA, tornadoType.ordinal());
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // These defaults stay in place until a constructor, setter or loaded save replaces them.
        builder.define(STRENGTH_DATA, TornadoStrength.EF0.level());
        builder.define(TORNADO_TYPE_DATA, TornadoType.TORNADO.ordinal());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // A missing or unknown type name makes valueOf throw, which falls back to TORNADO.
        // fromString likewise falls back to EF0, and absent numeric keys read as zero.
        final String typeName = tag.getString("TornadoType");
        try {
            this.tornadoType = TornadoType.valueOf(typeName);
        } catch (Exception ignored) {
            this.tornadoType = TornadoType.TORNADO;
        }

        // The synced ids must be rewritten after loading, because tick overwrites the fields from
        // them; otherwise the loaded type and strength would revert to the defaults.
        this.entityData.set(TORNADO_TYPE_DATA, this.tornadoType.ordinal());
        this.strength = TornadoStrength.fromString(tag.getString("Strength"));
        this.entityData.set(STRENGTH_DATA, strength.level());
        this.rotation = tag.getFloat("Rotation");
        this.lifetime = tag.getInt("Lifetime");
        this.driftX = tag.getDouble("DriftX");
        this.driftZ = tag.getDouble("DriftZ");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Names rather than ordinals are saved, so reordering the enums does not change what a
        // stored save loads as.
        tag.putString("TornadoType", this.tornadoType.name());
        tag.putString("Strength", strength.name());
        tag.putFloat("Rotation", rotation);
        tag.putInt("Lifetime", lifetime);
        tag.putDouble("DriftX", driftX);
        tag.putDouble("DriftZ", driftZ);
    }

    @Override
    public void tick() {
        super.tick();
        lifetime++;
        // Clients get strength and type only through synced data, so the fields follow it.
        strength = getStrength();
        tornadoType = getTornadoType();

        // The dust devil path uses a fixed radius of 2.5 and height of 5 whatever the strength.
        // Its heading in degrees is id × 47 + lifetime × 0.1, so each entity starts on its own
        // heading and turns a full circle every 3600 ticks while moving 0.012 blocks per tick.
        if (getTornadoType() == TornadoType.DUST_DEVIL) {
            final double speed = 0.012D;
            final double angle = (getId() * 47.0D + lifetime * 0.1D) * Math.PI / 180D;
            final double moveX = Math.cos(angle) * speed;
            final double moveZ = Math.sin(angle) * speed;
            this.move(MoverType.SELF, new Vec3(moveX, 0.0D, moveZ));
            final double radius = 2.5D;
            final double height = 5.0D;
            spawnDustDevilParticles();
            if (lifetime % 4 == 0) spawnStormClouds(radius, height);
            if (lifetime % 3 == 0) spawnGroundDebris(radius);
            // Dust devils expire after 12000 ticks, but the wind pass below still runs on that
            // final tick.
            if (lifetime > 12000) discard();
            applyWindForces(radius, height);
            return;
        }

        // Other types take a random walk. Each tick the drift changes by up to ±0.006 per axis and
        // is then clamped to ±0.12, and setPos applies it directly.
        rotation += 10.0F + strength.level() * 2.0F;
        driftX += (level().random.nextDouble() - 0.5D) * 0.012D;
        driftZ += (level().random.nextDouble() - 0.5D) * 0.012D;
        driftX = Mth.clamp(driftX, -0.12D, 0.12D);
        driftZ = Mth.clamp(driftZ, -0.12D, 0.12D);
        setPos(getX() + driftX, getY(), getZ() + driftZ);

        // After 18000 ticks the entity is removed before any effects run.
        if (lifetime > 18000) {
            discard();
            return;
        }

        // Gustnados shrink the radius to 70% and landspouts to 85%, while the height is unchanged.
        // For example, an EF2 gustnado has a radius of 25 × 0.7 = 17.5.
        double maxRadius = strength.radius();
        double maxHeight = strength.height();
        if (tornadoType == TornadoType.GUSTNADO) maxRadius *= 0.7D;
        if (tornadoType == TornadoType.LANDSPOUT) maxRadius *= 0.85D;
        spawnTornadoParticles(maxRadius, maxHeight);
        spawnStormClouds(maxRadius, maxHeight);
        if (lifetime % 2 == 0) spawnGroundDebris(maxRadius);
        applyWindForces(maxRadius, maxHeight);
        // Block breaking runs only on the server, every fifth tick, while particles and wind run
        // on both sides.
        if (!level().isClientSide && lifetime % 5 == 0) {
            affectBlocks(maxRadius, maxHeight);
        }
    }

    /**
     * Adds four poofs at random points 0.5 to 2.5 blocks out and 0 to 5 blocks up, calling the
     * level directly instead of spawnParticle.
     */
    private void spawnDustDevilParticles() {
        for (int index = 0; index < 4; index++) {
            final double angle = level().random.nextDouble() * Math.PI * 2.0D;
            final double radius = 0.5D + level().random.nextDouble() * 2.0D;
            final double y = level().random.nextDouble() * 5.0D;
            final double x = getX() + Math.cos(angle) * radius;
            final double z = getZ() + Math.sin(angle) * radius;
            final double yPos = getY() + y;
            level().addParticle(ParticleTypes.POOF, x, yPos, z, 0.0D, 0.015D, 0.0D);
        }
    }

    private void spawnTornadoParticles(double maxRadius, double maxHeight) {
        // The count is 18 plus 7 per level. Gustnados halve it with a floor of 10, and landspouts
        // take two thirds with a floor of 12; at EF3 this gives 39, 19 and 26.
        int count = 18 + strength.level() * 7;
        if (tornadoType == TornadoType.GUSTNADO) count = Math.max(10, count / 2);
        if (tornadoType == TornadoType.LANDSPOUT) count = Math.max(12, count * 2 / 3);
        for (int index = 0; index < count; index++) {
            final double currentY = level().random.nextDouble() * maxHeight;
            // The height fraction sets the funnel profile: narrow at the ground, widest in the
            // middle and tapering at the top. For example, a fraction of 0.1 gives 0.4 of the
            // radius, 0.5 gives 0.775 and 0.9 gives 0.675, clamped to 0.18–0.95. The max with 1
            // keeps the division sane for tiny heights.
            final double normalized = currentY / Math.max(1.0D, maxHeight);
            double radiusFactor;
            if (normalized < 0.15D) radiusFactor = 0.2D + normalized * 2.0D;
            else if (normalized < 0.75D) radiusFactor = 0.5D + normalized * 0.55D;
            else radiusFactor = 0.9D - (normalized - 0.75D) * 1.5D;
            radiusFactor = Mth.clamp((float) radiusFactor, 0.18F, 0.95F);
            final double spiral = maxRadius * radiusFactor * (0.65D + level().random.nextDouble() * 0.45D);
            // The angle adds the spin, a twist of 0.55 radians per block of height and a random
            // offset of up to a full turn. The velocity (-sin, cos) is tangent to the circle at
            // that angle, so the particles swirl around the axis.
            final double angle = Math.toRadians(rotation) + currentY * 0.55D + level().random.nextDouble() * Math.PI * 2.0D;
            final double x = getX() + Math.cos(angle) * spiral;
            final double y = getY() + currentY;
            final double z = getZ() + Math.sin(angle) * spiral;
            final double tangentialSpeed = 0.08D + strength.level() * 0.025D;
            // Every fourth particle is smoke instead of cloud, and every third one also gets a
            // rising poof.
            final SimpleParticleType particle = (index % 4 == 0) ? ParticleTypes.CAMPFIRE_COSY_SMOKE : ParticleTypes.CLOUD;
            spawnParticle(particle, x, y, z, -Math.sin(angle) * tangentialSpeed, 0.015D + strength.level() * 0.002D, Math.cos(angle) * tangentialSpeed);
            if (index % 3 == 0) {
                spawnParticle(ParticleTypes.POOF, x, y, z, 0.0D, 0.02D, 0.0D);
            }
        }
    }

    /**
     * Builds cloud layers around the funnel. First comes a ring of puffs at 55% of the height. EF2
     * and above add a sinking layer between 75% and 120% of the height and a cap just above the
     * top. A high ring at 155% streaks outward. EF3 and above add white ash at 180%.
     */
    private void spawnStormClouds(double radius, double height) {
        int cumulusCount = 10 + strength.level() * 3;
        for (int index = 0; index < cumulusCount; index++) {
            final double angle = level().random.nextDouble() * Math.PI * 2.0D;
            // Each group of three puffs sits 0.5 to 2.3 radii out and is scattered within ±1.5
            // horizontally and ±0.75 vertically.
            final double distance = radius * (0.5D + level().random.nextDouble() * 1.8D);
            final double x = getX() + Math.cos(angle) * distance;
            final double z = getZ() + Math.sin(angle) * distance;
            final double baseY = getY() + height * 0.55D + level().random.nextDouble() * 5.0D;
            for (int puff = 0; puff < 3; puff++) {
                final double px = x + (level().random.nextDouble() - 0.5D) * 3.0D;
                final double py = baseY + (level().random.nextDouble() - 0.5D) * 1.5D;
                final double pz = z + (level().random.nextDouble() - 0.5D) * 3.0D;
                spawnParticle(ParticleTypes.CLOUD, px, py, pz, 0.0D, 0.015D, 0.0D);
            }
        }

        if (strength.level() >= 2) {
            int cbCount = 16 + strength.level() * 5;
            for (int index = 0; index < cbCount; index++) {
                final double angle = level().random.nextDouble() * Math.PI * 2.0D;
                final double distance = radius * (0.5D + level().random.nextDouble() * 1.4D);
                final double x = getX() + Math.cos(angle) * distance;
                final double z = getZ() + Math.sin(angle) * distance;
                final double y = getY() + height * 0.75D + level().random.nextDouble() * (height * 0.45D);
                spawnParticle(ParticleTypes.CLOUD, x, y, z, 0.0D, -0.01D, 0.0D);
                if (index % 2 == 0) {
                    spawnParticle(ParticleTypes.POOF, x, y - 1.0D, z, 0.0D, 0.02D, 0.0D);
                }
            }

            // The cap layer spreads over a square three radii wide, from just above full height up
            // to 4 blocks higher.
            for (int index = 0; index < 12 + strength.level() * 3; index++) {
                final double x = getX() + (level().random.nextDouble() - 0.5D) * radius * 3.0D;
                final double z = getZ() + (level().random.nextDouble() - 0.5D) * radius * 3.0D;
                final double y = getY() + height * 1.05D + level().random.nextDouble() * 4.0D;
                spawnParticle(ParticleTypes.CLOUD, x, y, z, 0.0D, 0.005D, 0.0D);
            }
        }

        int cirrusCount = 8 + strength.level() * 2;
        for (int index = 0; index < cirrusCount; index++) {
            final double angle = level().random.nextDouble() * Math.PI * 2.0D;
            final double distance = radius * (1.5D + level().random.nextDouble() * 2.5D);
            final double x = getX() + Math.cos(angle) * distance;
            final double z = getZ() + Math.sin(angle) * distance;
            final double y = getY() + height * 1.55D + level().random.nextDouble() * 10.0D;
            // Each wisp is four particles, stepped 2 blocks outward along its angle and drifting
            // outward.
            for (int curl = 0; curl < 4; curl++) {
                final double px = x + curl * Math.cos(angle) * 2.0D;
                final double py = y + curl * 0.15D;
                final double pz = z + curl * Math.sin(angle) * 2.0D;
                spawnParticle(ParticleTypes.CLOUD, px, py, pz, Math.cos(angle) * 0.025D, 0.003D, Math.sin(angle) * 0.025D);
            }
        }

        if (strength.level() >= 3) {
            for (int index = 0; index < 5; index++) {
                final double x = getX() + (level().random.nextDouble() - 0.5D) * radius * 4.0D;
                final double z = getZ() + (level().random.nextDouble() - 0.5D) * radius * 4.0D;
                final double y = getY() + height * 1.8D + level().random.nextDouble() * 8.0D;
                spawnParticle(ParticleTypes.WHITE_ASH, x, y, z, 0.02D, 0.002D, 0.02D);
            }
        }
    }

    /**
     * Scatters debris between 15% and 100% of the radius near the ground, 6 + 3 per level (21 at
     * EF5). The poofs get a tangential push of 0.15 in the same turning direction as the funnel
     * particles, and EF1 and above add rising smoke.
     */
    private void spawnGroundDebris(double radius) {
        int count = 6 + strength.level() * 3;
        for (int index = 0; index < count; index++) {
            final double angle = level().random.nextDouble() * Math.PI * 2.0D;
            final double r = radius * (0.15D + level().random.nextDouble() * 0.85D);
            final double x = getX() + Math.cos(angle) * r;
            final double z = getZ() + Math.sin(angle) * r;
            spawnParticle(ParticleTypes.POOF, x, getY() + 0.1D, z, -Math.sin(angle) * 0.15D, 0.06D, Math.cos(angle) * 0.15D);
            if (strength.level() >= 1) {
                spawnParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, getY() + 0.15D, z, 0.0D, 0.04D, 0.0D);
            }
        }
    }

    /**
     * Routes particles by side: on a server level, sendParticles is called with a count of 1, and
     * on a client the particle is added locally. Both sides run tick, so effects come through
     * either branch.
     */
    private void spawnParticle(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {
        final Level level = level();
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(particle, x, y, z, 1, vx, vy, vz, 0.0D);
        } else {
            level.addParticle(particle, x, y, z, vx, vy, vz);
        }
    }

    private void applyWindForces(double radius, double height) {
        // Targets every living entity except this one inside the bounding box grown by the radius
        // sideways and the height vertically. Entities in the box corners beyond the radius get
        // edge-level force, because normalizedDistance is clamped to 1.
        final List<Entity> entities = level().getEntities(this, getBoundingBox().inflate(radius, height, radius), entity -> entity != this && entity.isAlive());
        for (Entity entity : entities) {
            final double dx = getX() - entity.getX();
            final double dz = getZ() - entity.getZ();
            double distance = Math.sqrt(dx * dx + dz * dz);
            // The 0.4 floor keeps the unit vector dx/distance finite for an entity standing at the
            // centre.
            if (distance < 0.4D) distance = 0.4D;

            final double normalizedDistance = Mth.clamp(distance / radius, 0.0D, 1.0D);
            boolean survives = false;
            // Only a StormVehicleEntity can be exempt, and a surviving vehicle gets no force at
            // all this tick. At EF0 only undeployed vehicles survive. At EF1, TIV1 and DOMINATOR1
            // survive only when deployed and other kinds only when not. At EF2 and EF3 only
            // deployed vehicles survive. At EF4 all survive except a deployed TIV1 or DOMINATOR1.
            // At EF5 none survive.
            if (entity instanceof StormVehicleEntity vehicle) {
                final boolean deployed = vehicle.isDeployed();
                final StormVehicleEntity.VehicleKind kind = vehicle.getKind();
                final int ef = strength.level();
                // Whether this vehicle withstands the tornado at the current EF rating
                switch (ef) {
                    case 0 -> survives = !deployed;
                    case 1 -> {
                        if (kind == StormVehicleEntity.VehicleKind.TIV1
                                || kind == StormVehicleEntity.VehicleKind.DOMINATOR1) {
                            survives = deployed;
                        } else {
                            survives = !deployed;
                        }
                    }
                    case 2 -> survives = deployed;
                    case 3 -> survives = deployed;
                    case 4 -> {
                        if (deployed && (kind == StormVehicleEntity.VehicleKind.TIV1
                                || kind == StormVehicleEntity.VehicleKind.DOMINATOR1)) {
                            survives = false;
                        } else {
                            survives = true;
                        }
                    }
                    case 5 -> survives = false;
                    default -> survives = false;
                }
            }
            if (survives) continue;

            // The pull runs from 1.35 × pullStrength at the axis to 0.35 × at the edge, then is
            // scaled by type; for example, an EF3 tornado at half radius gives 0.9 × 0.85 = 0.765.
            // Because dx/distance points from the entity to the centre, positive values pull
            // inward.
            double inward = strength.pullStrength() * (1.35D - normalizedDistance);
            if (tornadoType == TornadoType.DUST_DEVIL) inward *= 0.18D;
            else if (tornadoType == TornadoType.GUSTNADO) inward *= 0.45D;
            else if (tornadoType == TornadoType.LANDSPOUT) inward *= 0.75D;
            // A deployed TIV2 at EF5 does not survive, but it gets only 18% of the pull.
            if (entity instanceof StormVehicleEntity vehicle && strength.level() == 5 && vehicle.getKind() == StormVehicleEntity.VehicleKind.TIV2 && vehicle.isDeployed()) {
                inward *= 0.18D;
            }

            // Sideways speed grows by 0.11 per level from 0.35 before type scaling. Since (-dz,
            // dx)/distance is perpendicular to the inward direction, this produces the swirl.
            double tangential = 0.35D + strength.level() * 0.11D;
            if (tornadoType == TornadoType.DUST_DEVIL) tangential *= 0.3D;
            else if (tornadoType == TornadoType.GUSTNADO) tangential *= 0.7D;
            else if (tornadoType == TornadoType.LANDSPOUT) tangential *= 0.85D;

            double vx = (dx / distance) * inward + (-dz / distance) * tangential;
            double vz = (dz / distance) * inward + (dx / distance) * tangential;
            // Every affected entity gets some upward speed, and within 30% of the radius extra
            // lift is added. For example, at the core of an EF5 tornado this gives 0.375 + 0.225 =
            // 0.6.
            double vertical = 0.10D + strength.level() * 0.055D;
            if (normalizedDistance < 0.30D) {
                double lift = 0.10D + strength.level() * 0.025D;
                if (tornadoType == TornadoType.DUST_DEVIL) lift *= 0.08D;
                else if (tornadoType == TornadoType.GUSTNADO) lift *= 0.35D;
                else if (tornadoType == TornadoType.LANDSPOUT) lift *= 0.65D;
                vertical += lift;
            }

            Vec3 oldVelocity = entity.getDeltaMovement();
            // The entity's own motion is damped to 72% horizontally and 88% vertically before the
            // push is added, so part of its previous movement carries over.
            Vec3 tornadoVelocity = oldVelocity.multiply(0.72D, 0.88D, 0.72D).add(vx, vertical, vz);
            double maxVerticalSpeed;
            // The upward cap depends on type, and tornadoes allow 0.75 + 0.15 per level (1.5 at
            // EF5). Falling speed is capped at 1.5.
            if (tornadoType == TornadoType.DUST_DEVIL) maxVerticalSpeed = 0.35D;
            else if (tornadoType == TornadoType.GUSTNADO) maxVerticalSpeed = 0.65D;
            else if (tornadoType == TornadoType.LANDSPOUT) maxVerticalSpeed = 0.85D;
            else maxVerticalSpeed = 0.75D + strength.level() * 0.15D;

            final double clampedY = Mth.clamp(tornadoVelocity.y, -1.5D, maxVerticalSpeed);
            tornadoVelocity = new Vec3(tornadoVelocity.x, clampedY, tornadoVelocity.z);

            entity.setDeltaMovement(tornadoVelocity);
            // hurtMarked makes the server send the new velocity to the entity's client, which
            // players need since their motion is handled client-side.
            entity.hurtMarked = true;
        }
    }

    /**
     * Only TORNADO and LANDSPOUT reach the breaking loop. Each column within the radius gets one
     * roll per call with chance (0.08 + 0.055 × level) × (0.45 + edgeFactor), so it is highest at
     * the centre; at EF2 that is about 0.28 at the centre and 0.086 at the edge.
     */
    private void affectBlocks(double radius, double height) {
        if (getTornadoType() == TornadoType.DUST_DEVIL) return;
        if (getTornadoType() == TornadoType.GUSTNADO) return;

        final int horizontalRadius = Mth.ceil((float) radius);
        float breakChance = 0.08F + strength.level() * 0.055F;
        // Columns are scanned from the entity's own Y up to 12 blocks above (8 at EF0), so nothing
        // below the entity is broken.
        int verticalLimit = Math.min(Mth.ceil((float) height), 12);

        for (int xOffset = -horizontalRadius; xOffset <= horizontalRadius; xOffset++) {
            for (int zOffset = -horizontalRadius; zOffset <= horizontalRadius; zOffset++) {
                final double distance = Math.sqrt(xOffset * xOffset + zOffset * zOffset);
                // This trims the square loop to a disc.
                if (distance > radius) continue;

                final double edgeFactor = 1.0D - (distance / radius);
                final float chance = breakChance * (0.45F + (float) edgeFactor);
                if (level().random.nextFloat() > chance) continue;

                // Only the lowest breakable block of the column is destroyed
                for (int yOffset = 0; yOffset <= verticalLimit; yOffset++) {
                    final BlockPos pos = BlockPos.containing(getX() + xOffset, getY() + yOffset, getZ() + zOffset);
                    final BlockState state = level().getBlockState(pos);
                    if (state.isAir()) continue;
                    // A negative destroy speed marks an unbreakable block, and bedrock and the
                    // portal blocks are also excluded explicitly.
                    if (state.getDestroySpeed(level(), pos) < 0.0F) continue;
                    if (state.is(Blocks.BEDROCK)) continue;
                    if (state.is(Blocks.END_PORTAL_FRAME)) continue;
                    if (state.is(Blocks.END_PORTAL)) continue;
                    if (state.is(Blocks.NETHER_PORTAL)) continue;
                    // Passing false removes the block without dropping items.
                    level().destroyBlock(pos, false);
                    break;
                }
            }
        }
    }

    /**
     * Matches the synced level against each constant, so clients see the server's value; an
     * unknown level gives EF0.
     */
    public TornadoStrength getStrength() {
        final int level = entityData.get(STRENGTH_DATA);
        for (TornadoStrength value : TornadoStrength.values()) {
            if (value.level() == level) return value;
        }
        return TornadoStrength.EF0;
    }

    /**
     * On a client only the field changes, and tick overwrites it again from the synced data.
     */
    public void setStrength(TornadoStrength strength) {
        this.strength = strength;
        if (!level().isClientSide()) {
            entityData.set(STRENGTH_DATA, strength.level());
        }
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Uses the unscaled strength radius and height, not the per-type values computed in tick.
     */
    public String getInfo() {
        return "Tornado " + strength.name() + " | Wind: " + getRadarWindSpeedKmh() + " km/h | Radius: " + strength.radius() + " | Height: " + strength.height();
    }

    /**
     * Combines the dust devil heading vector of 0.012 per tick with the stored drift.
     */
    public double getRadarMoveX() {
        final double angle = (getId() * 47.0D + lifetime * 0.1D) * Math.PI / 180D;
        return Math.cos(angle) * 0.012D + driftX;
    }

    public double getRadarMoveZ() {
        final double angle = (getId() * 47.0D + lifetime * 0.1D) * Math.PI / 180D;
        return Math.sin(angle) * 0.012D + driftZ;
    }

    /**
     * Converts horizontal blocks per tick to km/h by multiplying by 20 ticks per second and by
     * 3.6; for example, 0.012 per tick gives about 0.86.
     */
    public double getRadarMovementSpeedKmh() {
        final double vx = getRadarMoveX();
        final double vz = getRadarMoveZ();
        return Math.sqrt(vx * vx + vz * vz) * 20.0D * 3.6D;
    }

    /**
     * Non-tornado types report a repeatable value that shifts with id and lifetime: 20–40 for dust
     * devils, 90–100 for gustnados and 100–160 for landspouts, while tornadoes use the strength's
     * fixed windKmh. For example, id 5 and lifetime 10 give a seed of 225, so a dust devil reports
     * 20 + 225 % 21 = 35.
     */
    public double getRadarWindSpeedKmh() {
        final long seed = getId() * 31L + lifetime * 7L;
        final long positive = Math.abs(seed);
        switch (getTornadoType()) {
            case DUST_DEVIL -> { return 20.0D + (positive % 21L); }
            case GUSTNADO -> { return 90.0D + (positive % 11L); }
            case LANDSPOUT -> { return 100.0D + (positive % 61L); }
            case TORNADO -> { return getStrength().windKmh(); }
        }
        return getStrength().windKmh();
    }

    /**
     * The ordinal is bounds-checked, and out-of-range ids give TORNADO.
     */
    public TornadoType getTornadoType() {
        final int id = entityData.get(TORNADO_TYPE_DATA);
        if (id >= 0 && id < TornadoType.values().length) {
            return TornadoType.values()[id];
        }
        return TornadoType.TORNADO;
    }

    public void setTornadoType(TornadoType type) {
        this.tornadoType = type;
        if (!level().isClientSide()) {
            entityData.set(TORNADO_TYPE_DATA, type.ordinal());
        }
    }

    /**
     * Returning false lets crosshair targeting pass through the entity.
     */
    @Override
    public boolean isPickable() {
        return false;
    }
}

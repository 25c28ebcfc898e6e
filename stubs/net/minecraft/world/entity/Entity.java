// Stand-in for Minecraft's entity: position, motion, riding, synced data and save data; no physics
// but a landing, so move is a plain translation that stops a fall on the first block below.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final int id;
    protected final SynchedEntityData entityData;
    public boolean noPhysics;
    public boolean hurtMarked;
    public boolean hasImpulse;
    public int tickCount;
    public float yRotO;
    private float yRot;
    private boolean removed;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Ids count up from 1 per level here; Minecraft draws them from one counter shared by all
        // entities.
        this.id = level.nextEntityId();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    /**
     * Empty here, unlike Minecraft, whose tick runs the base tick for fire, water and portals.
     */
    public void tick() {
    }

    /**
     * Position, motion and yaw go under flat keys here; Minecraft saves them as Pos, Motion and
     * Rotation lists, among much more.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putDouble("PosX", x);
        tag.putDouble("PosY", y);
        tag.putDouble("PosZ", z);
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("Yaw", yRot);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        setYRot(tag.getFloat("Yaw"));
        readAdditionalSaveData(tag);
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    /** The host applies no gravity of its own, so there is none to turn off. */
    public void setNoGravity(boolean noGravity) {
    }

    public void move(MoverType type, Vec3 movement) {
        double newY = y + movement.y;
        // A fall ends on top of the first block that is not air, and the landing stops the fall.
        for (int blockY = (int) Math.floor(y) - 1; movement.y < 0.0D && blockY >= Math.floor(newY); blockY--) {
            if (!level.getBlockState(BlockPos.containing(x + movement.x, blockY, z + movement.z)).isAir()) {
                newY = blockY + 1.0D;
                deltaMovement = new Vec3(deltaMovement.x, 0.0D, deltaMovement.z);
                break;
            }
        }
        setPos(x + movement.x, newY, z + movement.z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean isAlive() {
        return !removed;
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public List<Entity> getPassengers() {
        return passengers;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    /**
     * Unlike Minecraft, riding itself or riding its current vehicle again is not refused.
     */
    public boolean startRiding(Entity vehicle, boolean force) {
        if (!force && !vehicle.canAddPassenger(this)) return false;
        if (this.vehicle != null) this.vehicle.passengers.remove(this);
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    protected boolean canAddPassenger(Entity passenger) {
        return passengers.isEmpty();
    }

    /** Places a passenger where this vehicle seats it; the host calls it every tick. */
    public void positionRider(Entity passenger) {
        positionRider(passenger, Entity::setPos);
    }

    protected void positionRider(Entity passenger, MoveFunction moveFunction) {
        // Seats the passenger on top of this box; Minecraft places it by attachment points that
        // each type can set.
        moveFunction.accept(passenger, x, y + type.getHeight(), z);
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** Nothing draws a head here, so its turn is not kept. */
    public void setYHeadRot(float yHeadRot) {
    }

    /** Standing on a block that is not air. */
    public boolean onGround() {
        // Looks at the block just below the feet on each call; Minecraft reads a flag that move
        // sets from collisions.
        return !level.getBlockState(BlockPos.containing(x, y - 0.01D, z)).isAir();
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }
}

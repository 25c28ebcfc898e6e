/*
 * Drivable storm vehicle entity whose handling numbers, deploy timing, seat height and tornado
 * tolerance all depend on its VehicleKind. Each tick it either advances a three-stage deploy
 * sequence, which freezes it in place until it ends and marks the vehicle deployed, or runs
 * server-side driving from the first passenger's movement input, then friction, gravity and
 * movement. toggleDeploy starts that sequence or folds a deployed vehicle back at once, while
 * setDeployed sets the flag without the sequence. applyTornadoForce pushes and spins the vehicle
 * unless canResistTornado, which looks at kind and the deployed flag, says it holds.
 */
package com.ixdaro.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class StormVehicleEntity extends Entity
{
    /**
     * Fixed per instance by the constructor; it selects the handling constants, deploy timings,
     * seat height and EF caps used below.
     */
    public enum VehicleKind
    {
        TIV1,
        TIV2,
        DOMINATOR1,
        DOMINATOR2,
        DOMINATOR3,
        JOKER1,
        JOKER2,
        DOW6,
        DOW7
    }

    private final VehicleKind kind;
    private boolean deployed = false;
    private double deployedX, deployedY, deployedZ;
    private boolean deploySequenceActive = false;
    private int deploySequenceStage = 0; // 0=none, 1..3=deploy sequence stages
    /**
     * Counts ticks since the sequence began; reset to 0 when the sequence completes and when a
     * deployed vehicle folds back.
     */
    private int deploySequenceTick = 0;
    /**
     * Set once by the constructor's switch: maxSpeed caps horizontal speed in blocks per tick,
     * acceleration is the per-tick push at full throttle, turnSpeed is degrees of yaw per tick at
     * full steering, and friction is the per-tick horizontal velocity multiplier.
     */
    private double maxSpeed;
    private double acceleration;
    private double turnSpeed;
    private double friction;

    public StormVehicleEntity(EntityType<? extends StormVehicleEntity> type, Level level, VehicleKind kind)
    {
        super(type, level);
        this.kind = kind;
        // Physics and gravity stay on, so tick's move step collides with blocks and the vehicle
        // can fall.
        this.noPhysics = false;
        this.setNoGravity(false);

        // Per-vehicle handling tuning.
        switch (kind)
        {
            // Every enum constant has a case, so all four fields are set for any kind; DOW7 is
            // fastest at 0.75 blocks per tick and TIV2 slowest at 0.56.
            case TIV1 ->
            {
                maxSpeed = 0.62D;
                acceleration = 0.038D;
                turnSpeed = 2.2D;
                friction = 0.91D;
            }
            case TIV2 ->
            {
                maxSpeed = 0.56D;
                acceleration = 0.034D;
                turnSpeed = 2.0D;
                friction = 0.93D;
            }
            case DOMINATOR1 ->
            {
                maxSpeed = 0.70D;
                acceleration = 0.047D;
                turnSpeed = 2.55D;
                friction = 0.89D;
            }
            case DOMINATOR2 ->
            {
                maxSpeed = 0.66D;
                acceleration = 0.043D;
                turnSpeed = 2.35D;
                friction = 0.90D;
            }
            case DOMINATOR3 ->
            {
                maxSpeed = 0.60D;
                acceleration = 0.036D;
                turnSpeed = 2.1D;
                friction = 0.93D;
            }
            case JOKER1 ->
            {
                maxSpeed = 0.67D;
                acceleration = 0.045D;
                turnSpeed = 2.4D;
                friction = 0.90D;
            }
            case JOKER2 ->
            {
                maxSpeed = 0.71D;
                acceleration = 0.048D;
                turnSpeed = 2.6D;
                friction = 0.89D;
            }
            case DOW6 ->
            {
                maxSpeed = 0.72D;
                acceleration = 0.042D;
                turnSpeed = 2.25D;
                friction = 0.92D;
            }
            case DOW7 ->
            {
                maxSpeed = 0.75D;
                acceleration = 0.044D;
                turnSpeed = 2.3D;
                friction = 0.92D;
            }
        }
    }

    public boolean isDeployed()
    {
        return deployed;
    }

    /**
     * isDeployed stays false for the whole sequence, because tick sets the flag only once stage 3
     * ends; folding back takes effect immediately with no animation.
     */
    public void toggleDeploy()
    {
        // If already deploying, don't allow toggle
        if (deploySequenceActive)
        {
            return;
        }

        if (deployed)
        {
            // Folding back — drivable again
            deployed = false;
            // Resetting stage and tick makes getDeploySequenceStage report 0 again after folding.
            deploySequenceStage = 0;
            deploySequenceTick = 0;
        }
        else
        {
            // Start full 3-stage deploy sequence
            deploySequenceActive = true;
            deploySequenceStage = 1;
            deploySequenceTick = 0;
            deployedX = getX();
            deployedY = getY();
            deployedZ = getZ();
            setDeltaMovement(Vec3.ZERO);
            // Deployed state is set to true after stage 3 completes
        }
    }

    /**
     * Skips the timed sequence; true also halts the vehicle and records its position, while false
     * clears only the flag and leaves stage and tick as they were.
     */
    public void setDeployed(boolean deployed)
    {
        this.deployed = deployed;
        if (deployed)
        {
            setDeltaMovement(Vec3.ZERO);
            deployedX = getX();
            deployedY = getY();
            deployedZ = getZ();
        }
    }

    public VehicleKind getKind()
    {
        return kind;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder)
    {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag)
    {
        // Missing keys read as false or 0, so a tag without them loads a parked, undeployed
        // vehicle.
        this.deployed = tag.getBoolean("Deployed");
        this.deploySequenceActive = tag.getBoolean("DeploySequenceActive");
        this.deploySequenceStage = tag.getInt("DeploySequenceStage");
        this.deploySequenceTick = tag.getInt("DeploySequenceTick");
        if (deployed)
        {
            // The deployed position is taken from the entity's restored position, since the tag
            // does not carry it.
            deployedX = getX();
            deployedY = getY();
            deployedZ = getZ();
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag)
    {
        tag.putString("VehicleKind", this.kind.name());
        tag.putBoolean("Deployed", this.deployed);
        tag.putBoolean("DeploySequenceActive", this.deploySequenceActive);
        tag.putInt("DeploySequenceStage", this.deploySequenceStage);
        tag.putInt("DeploySequenceTick", this.deploySequenceTick);
    }

    @Override
    public void tick()
    {
        super.tick();

        // Deploy sequence animation — 3-stage process
        if (deploySequenceActive)
        {
            // Velocity is zeroed on each tick of the sequence and the early return below skips
            // driving, friction, gravity and move, so the vehicle stays where toggleDeploy stopped
            // it, even in mid-air.
            setDeltaMovement(Vec3.ZERO);
            deploySequenceTick++;
            boolean isTiv2 = kind == VehicleKind.TIV2;
            boolean isDow = kind == VehicleKind.DOW6 || kind == VehicleKind.DOW7;
            int unfoldTime;
            int raiseTime;
            int driveTime;
            // Stage bounds are cumulative tick counts: a TIV1 is in stage 1 for ticks 1 to 200,
            // stage 2 for 201 to 300 and stage 3 for 301 to 400, and completes on tick 401; a
            // TIV2's longer raise moves completion to tick 441, and a DOW6 or DOW7 completes on
            // tick 21.
            if (isDow)
            {
                // DOW6/DOW7 deploy much faster.
                unfoldTime = 5;
                raiseTime = 8;
                driveTime = 7;
            }
            else
            {
                unfoldTime = 200;
                raiseTime = isTiv2 ? 140 : 100;
                driveTime = 100;
            }

            if (deploySequenceTick <= unfoldTime)
            {
                deploySequenceStage = 1;
            }
            else if (deploySequenceTick <= unfoldTime + raiseTime)
            {
                deploySequenceStage = 2;
            }
            else if (deploySequenceTick <= unfoldTime + raiseTime + driveTime)
            {
                deploySequenceStage = 3;
            }
            else
            {
                // Sequence complete
                deploySequenceActive = false;
                // Stage stays at 3 after completion, so a deployed vehicle keeps reporting its
                // final stage until toggleDeploy folds it back.
                deploySequenceStage = 3;
                deploySequenceTick = 0;
                deployed = true;
                deployedX = getX();
                deployedY = getY();
                deployedZ = getZ();
                setDeltaMovement(Vec3.ZERO);
            }
            // Don't do any other physics during deploy animation
            return;
        }

        // Driving and friction run only on the server, but the move step further down runs on both
        // sides.
        if (!this.level().isClientSide)
        {
            Player driver = null;
            if (!this.getPassengers().isEmpty())
            {
                // Only passenger 0 can drive, and only if it is a player; canAddPassenger keeps
                // the vehicle to one rider anyway.
                Entity first = this.getPassengers().get(0);
                if (first instanceof Player p) driver = p;
            }

            // Driving input counts only while the vehicle is not deployed.
            if (driver != null && !deployed)
            {
                // zza and xxa are the rider's forward and strafe inputs as the player entity holds
                // them.
                float forward = driver.zza;
                float sideways = driver.xxa;

                // Steering scales with speed, with a small minimum.
                if (Math.abs(sideways) > 0.01F)
                {
                    double horizontalSpeed = this.getDeltaMovement().horizontalDistance();
                    // Steering factor is speed over maxSpeed, clamped to 0.08..1; a TIV1 at 0.31
                    // of its 0.62 top speed gets 0.5, so full strafe turns it 2.2 × 0.5 = 1.1
                    // degrees per tick, and at rest only 0.176 degrees.
                    double steeringFactor = Math.min(1.0D, Math.max(0.08D, horizontalSpeed / this.maxSpeed));
                    this.setYRot(this.getYRot() - (sideways * (float) this.turnSpeed * (float) steeringFactor));
                    // Setting yRotO to the new yaw skips rotation interpolation for this step.
                    this.yRotO = this.getYRot();
                }

                if (Math.abs(forward) > 0.01F)
                {
                    float yaw = this.getYRot();
                    double rad = Math.toRadians(yaw);
                    // Yaw 0 faces +Z and yaw 90 faces -X, so this is the unit vector the vehicle
                    // faces.
                    double forwardX = -Math.sin(rad);
                    double forwardZ = Math.cos(rad);
                    double throttle = Math.min(1.0D, Math.abs(forward));
                    // Full input applies the whole acceleration, e.g. 0.038 for a TIV1; half input
                    // gives 0.5 × 0.038 × 0.775 ≈ 0.0147, and negative input pushes backward.
                    double force = forward * this.acceleration * (0.55D + throttle * 0.45D);

                    Vec3 velocity = this.getDeltaMovement();
                    double newX = velocity.x + forwardX * force;
                    double newZ = velocity.z + forwardZ * force;

                    double horizontalSpeed = Math.sqrt(newX * newX + newZ * newZ);
                    // Both horizontal components are scaled by the same factor, which caps speed
                    // while keeping the heading; vertical velocity is left alone.
                    if (horizontalSpeed > this.maxSpeed)
                    {
                        double scale = this.maxSpeed / horizontalSpeed;
                        newX *= scale;
                        newZ *= scale;
                    }
                    this.setDeltaMovement(newX, velocity.y, newZ);
                }
            }

            // Horizontal friction, stronger on the ground.
            Vec3 velocity = this.getDeltaMovement();
            double vertical = velocity.y;
            // Friction applies even with no driver, so a coasting vehicle slows each tick; on the
            // ground the extra 0.96 factor gives, for a TIV1, 0.91 × 0.96 ≈ 0.874 per tick.
            double horizontalX = velocity.x * this.friction;
            double horizontalZ = velocity.z * this.friction;
            if (this.onGround())
            {
                horizontalX *= 0.96D;
                horizontalZ *= 0.96D;
            }
            this.setDeltaMovement(horizontalX, vertical, horizontalZ);
        }

        // Move unless riding something or parked deployed without a driver.
        if (!this.isPassenger() && (!deployed || !this.getPassengers().isEmpty()))
        {
            // Gravity, which the constructor leaves on; landing on a block stops the fall.
            this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.04D, 0.0D));
            // This step runs on both logical sides, unlike the driving and friction block above.
            this.move(MoverType.SELF, this.getDeltaMovement());
        }
    }

    @Override
    protected boolean canAddPassenger(Entity passenger)
    {
        // One rider at most, which also makes passenger 0 the only possible driver.
        return getPassengers().isEmpty();
    }

    /**
     * Pickable lets players target the vehicle for interact; pushable lets other entities shove
     * it.
     */
    @Override
    public boolean isPickable()
    {
        return true;
    }

    @Override
    public boolean isPushable()
    {
        return true;
    }

    @Override
    protected void positionRider(Entity passenger, MoveFunction moveFunction)
    {
        // Seat height above the vehicle's position: 1.45 by default, 1.85 for DOW6 and DOW7, 1.6
        // for TIV2 and 1.65 for DOMINATOR3.
        double yOffset = 1.45D;
        if (kind == VehicleKind.DOW6 || kind == VehicleKind.DOW7)
        {
            // Higher seat for DOW6/DOW7.
            yOffset = 1.85D;
        }
        if (kind == VehicleKind.TIV2) yOffset = 1.6D;
        else if (kind == VehicleKind.DOMINATOR3) yOffset = 1.65D;

        // Seat player slightly forward toward the front of the vehicle.
        double rad = Math.toRadians(this.getYRot());
        double forwardX = -Math.sin(rad);
        double forwardZ = Math.cos(rad);
        // The seat sits 0.15 blocks along the facing vector, so at yaw 0 the rider is 0.15 toward
        // +Z.
        double seatX = this.getX() + forwardX * 0.15D;
        double seatZ = this.getZ() + forwardZ * 0.15D;
        moveFunction.accept(passenger, seatX, this.getY() + yOffset, seatZ);

        // Rider yaw and head yaw are set from the vehicle each time it positions the rider, so
        // steering also turns the player.
        passenger.setYRot(this.getYRot());
        passenger.setYHeadRot(this.getYRot());
    }

    public double getPassengersRidingOffset()
    {
        return 1.45D;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand)
    {
        // interact is called once for each hand; answering only the main hand keeps one click from
        // being handled twice.
        if (hand != InteractionHand.MAIN_HAND)
        {
            return InteractionResult.PASS;
        }

        // Mounting happens only on the server and only into an empty vehicle; force true bypasses
        // the rider's usual mount checks, and SUCCESS is returned either way so the click is
        // consumed.
        if (!this.level().isClientSide() && this.getPassengers().isEmpty())
        {
            player.startRiding(this, true);
        }

        return InteractionResult.SUCCESS;
    }

    public int getDeploySequenceStage()
    {
        return deploySequenceStage;
    }

    public int getDeploySequenceTick()
    {
        return deploySequenceTick;
    }

    public boolean isDeploySequenceActive()
    {
        return deploySequenceActive;
    }

    public boolean canResistTornado(TornadoStrength strength)
    {
        if (strength == null)
        {
            return false;
        }

        // The EF level is compared with a per-kind cap that rises when deployed for most kinds: an
        // undeployed DOMINATOR2 holds up to EF2 and a deployed one up to EF3, while JOKER1 and
        // JOKER2 ignore deployment. During the deploy sequence deployed is still false, so the
        // lower cap applies.
        int ef = strength.level();
        return switch (kind)
        {
            case TIV1 -> deployed ? (ef <= 2) : (ef <= 1);
            case TIV2 -> deployed ? (ef <= 4) : (ef <= 1);
            case DOMINATOR1 -> deployed ? (ef <= 2) : (ef <= 1);
            case DOMINATOR2 -> deployed ? (ef <= 3) : (ef <= 2);
            case DOMINATOR3 -> deployed ? (ef <= 4) : (ef <= 2);
            case JOKER1 -> ef <= 4;          // always EF4 cap
            case JOKER2 -> ef <= 5;          // always EF5 cap
            case DOW6 -> deployed ? (ef <= 5) : (ef <= 2);
            case DOW7 -> deployed ? (ef <= 5) : (ef <= 3);
        };
    }

    public void applyTornadoForce(TornadoStrength strength, double dx, double dz, double verticalForce)
    {
        if (strength == null)
        {
            return;
        }

        if (canResistTornado(strength))
        {
            // Resistant vehicles are not affected.
            return;
        }

        // Clamped to avoid dividing by zero; when dx and dz are both 0 the normal and tangent are
        // (0, 0), so only the vertical force acts.
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 0.001D)
        {
            distance = 0.001D;
        }

        double nx = dx / distance;
        double nz = dz / distance;
        double ef = strength.level();
        // At EF3 the push along the normalised (dx, dz) is 0.16 + 0.39 = 0.55 and the spin along
        // its perpendicular (-dz, dx) is 0.05 + 0.075 = 0.125, both added to the current velocity
        // this tick.
        double force = 0.16D + ef * 0.13D;
        double tangentX = -nz;
        double tangentZ = nx;
        double spin = 0.05D + ef * 0.025D;

        double vx = this.getDeltaMovement().x + nx * force + tangentX * spin;
        double vz = this.getDeltaMovement().z + nz * force + tangentZ * spin;
        // max means the vertical force can only raise the upward velocity, never lower it.
        double vy = Math.max(this.getDeltaMovement().y, verticalForce);

        this.setDeltaMovement(vx, vy, vz);
        // hurtMarked makes the server send the new velocity to clients, and hasImpulse marks it as
        // an outside change to the entity's motion.
        this.hasImpulse = true;
        this.hurtMarked = true;
    }
}

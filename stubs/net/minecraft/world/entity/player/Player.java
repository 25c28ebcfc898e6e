// Stand-in for Minecraft's player: movement input, chat and a plain step by its own motion.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    /** Forward and sideways movement input. */
    public float zza;
    public float xxa;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    /** Shows a message in chat, or in the action bar above the hotbar; here it is printed. */
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    @Override
    public void tick() {
        // Unlike Minecraft, neither gravity nor zza and xxa move the player here.
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().multiply(0.91D, 0.98D, 0.91D));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}

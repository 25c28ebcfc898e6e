// Stand-in for Minecraft's block: a destroy speed (negative for unbreakable) and one state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    public Block(float destroySpeed) {
        this.defaultState = new BlockState(this, destroySpeed);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}

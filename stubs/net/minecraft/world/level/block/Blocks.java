// Stand-in for Minecraft's blocks: those the mod names and a few that the host's fill takes, with
// their destroy speeds.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(0.0F);
    public static final Block STONE = new Block(1.5F);
    public static final Block DIRT = new Block(0.5F);
    public static final Block GRASS_BLOCK = new Block(0.6F);
    public static final Block OBSIDIAN = new Block(50.0F);
    public static final Block BEDROCK = new Block(-1.0F);
    public static final Block END_PORTAL_FRAME = new Block(-1.0F);
    public static final Block END_PORTAL = new Block(-1.0F);
    public static final Block NETHER_PORTAL = new Block(-1.0F);
    public static final Block IRON_BLOCK = new Block(5.0F);
    public static final Block NETHERITE_BLOCK = new Block(50.0F);
    public static final Block QUARTZ_BLOCK = new Block(0.8F);
    public static final Block GRAY_CONCRETE = new Block(1.8F);
    public static final Block LIGHT_GRAY_CONCRETE = new Block(1.8F);
    public static final Block BLACK_CONCRETE = new Block(1.8F);
    /**
     * Concrete powder does not fall here, unlike Minecraft's, which drops when nothing holds it
     * up.
     */
    public static final Block WHITE_CONCRETE_POWDER = new Block(0.5F);
    public static final Block BROWN_CONCRETE_POWDER = new Block(0.5F);
    public static final Block LIGHT_BLUE_STAINED_GLASS = new Block(0.3F);
    public static final Block BLUE_STAINED_GLASS = new Block(0.3F);

    private Blocks() {}
}

/*
 * Draws a vehicle entity entirely from vanilla block models, each part being one block state
 * scaled into a box by cube. render sets up one pose (a small lift and a rotation by yaw), picks a
 * body method from the entity's kind, then adds the mast from renderMesonet and, for a deployed
 * TIV1, the claws. All part methods share one local space, with y as height above the entity and z
 * along the body's length, and rely on cube undoing its own transform after each part.
 */
package com.ixdaro.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.ixdaro.entity.StormVehicleEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class StormVehicleRenderer extends EntityRenderer<StormVehicleEntity> {

    public StormVehicleRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A shadow radius of 1.4 blocks is close to half the 3.0 to 3.55 wide bodies, so the
        // shadow roughly covers the vehicle's footprint.
        this.shadowRadius = 1.4F;
    }

    @Override
    public void render(StormVehicleEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // This push is matched by the pop before super.render, so the lift and yaw apply to every
        // part drawn in between and to nothing after.
        poseStack.pushPose();
        poseStack.translate(0.0D, 0.05D, 0.0D);
        // The rotation is about the vertical axis, so it turns the x/z layout of every part to
        // follow the entity's heading without disturbing the 0.05 lift.
        poseStack.mulPose(Axis.YP.rotationDegrees(-entityYaw));

        // JOKER1 and JOKER2 have no shapes of their own and reuse the Dominator1 and Dominator3
        // bodies; a kind not listed reaches default and draws no body.
        switch (entity.getKind()) {
            case TIV1 -> renderTIV1(poseStack, buffer, packedLight);
            case TIV2 -> renderTIV2(poseStack, buffer, packedLight);
            case DOMINATOR1 -> renderDominator1(poseStack, buffer, packedLight);
            case DOMINATOR2 -> renderDominator2(poseStack, buffer, packedLight);
            case DOMINATOR3 -> renderDominator3(poseStack, buffer, packedLight);
            case JOKER1 -> renderDominator1(poseStack, buffer, packedLight);
            case JOKER2 -> renderDominator3(poseStack, buffer, packedLight);
            case DOW6 -> renderDOW6(poseStack, buffer, packedLight);
            case DOW7 -> renderDOW7(poseStack, buffer, packedLight);
            default -> {}
        }

        // Drawn after the switch for every kind, including the default case, where it stands
        // alone.
        renderMesonet(poseStack, buffer, packedLight);

        // Both the kind and isDeployed are read on every render call, so the claws appear or
        // vanish as soon as the flag changes.
        if (entity.getKind() == StormVehicleEntity.VehicleKind.TIV1 && entity.isDeployed()) {
            renderTIV1Claws(poseStack, buffer, packedLight);
        }

        // Popping first leaves the base renderer working from the unrotated, unlifted pose.
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Worked numbers for the cabin windows: the cabin is 2.15 wide (half-width 1.075), and the
     * 0.10 thick side panes at x ±1.14 span 1.09 to 1.19, so they sit just outside it.
     */
    private void renderTIV1(PoseStack poseStack, MultiBufferSource buffer, int light) {
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, 0, 0.45F, 0, 3.0F, 0.55F, 5.0F);
        cube(poseStack, buffer, light, Blocks.GRAY_CONCRETE, 0, 0.95F, 0, 2.75F, 0.7F, 4.5F);
        cube(poseStack, buffer, light, Blocks.LIGHT_GRAY_CONCRETE, 0, 1.45F, -1.6F, 2.4F, 0.45F, 1.1F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, 0, 1.65F, 0.45F, 2.15F, 0.65F, 1.9F);
        cube(poseStack, buffer, light, Blocks.LIGHT_BLUE_STAINED_GLASS, 0, 1.72F, -0.55F, 1.85F, 0.4F, 0.12F);
        cube(poseStack, buffer, light, Blocks.LIGHT_BLUE_STAINED_GLASS, -1.14F, 1.73F, 0.45F, 0.10F, 0.38F, 1.3F);
        cube(poseStack, buffer, light, Blocks.LIGHT_BLUE_STAINED_GLASS, 1.14F, 1.73F, 0.45F, 0.10F, 0.38F, 1.3F);
        // Two axles at z ±1.45; side 1.42 puts the 0.55 wide tyres at 1.145 to 1.695, overlapping
        // the 3.0 wide base (edge at 1.5) and sticking out 0.195 past it.
        wheels(poseStack, buffer, light, 1.42F, 0.50F, 1.45F);
        wheels(poseStack, buffer, light, 1.42F, 0.50F, -1.45F);
    }

    private void renderTIV2(PoseStack poseStack, MultiBufferSource buffer, int light) {
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, 0, 0.50F, 0, 3.25F, 0.65F, 5.4F);
        cube(poseStack, buffer, light, Blocks.NETHERITE_BLOCK, 0, 1.05F, 0, 3.0F, 0.7F, 4.8F);
        cube(poseStack, buffer, light, Blocks.GRAY_CONCRETE, 0, 1.60F, 0.35F, 2.55F, 0.55F, 2.6F);
        cube(poseStack, buffer, light, Blocks.LIGHT_GRAY_CONCRETE, 0, 1.30F, -1.95F, 2.8F, 0.80F, 0.75F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, 0, 1.90F, 0.65F, 2.15F, 0.60F, 1.65F);
        cube(poseStack, buffer, light, Blocks.BLUE_STAINED_GLASS, 0, 1.96F, -0.20F, 1.85F, 0.35F, 0.12F);
        cube(poseStack, buffer, light, Blocks.BLUE_STAINED_GLASS, -1.12F, 1.95F, 0.62F, 0.10F, 0.38F, 1.15F);
        cube(poseStack, buffer, light, Blocks.BLUE_STAINED_GLASS, 1.12F, 1.95F, 0.62F, 0.10F, 0.38F, 1.15F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, 0, 1.78F, 1.65F, 2.55F, 0.35F, 0.55F);
        wheels(poseStack, buffer, light, 1.55F, 0.55F, 1.55F);
        wheels(poseStack, buffer, light, 1.55F, 0.55F, -1.55F);
    }

    private void renderDominator1(PoseStack poseStack, MultiBufferSource buffer, int light) {
        cube(poseStack, buffer, light, Blocks.GRAY_CONCRETE, 0, 0.60F, 0, 3.0F, 0.65F, 5.0F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, 0, 1.15F, 0.20F, 2.65F, 0.60F, 3.8F);
        cube(poseStack, buffer, light, Blocks.LIGHT_GRAY_CONCRETE, 0, 1.60F, 0.75F, 2.35F, 0.45F, 2.3F);
        cube(poseStack, buffer, light, Blocks.LIGHT_BLUE_STAINED_GLASS, 0, 1.68F, -0.40F, 1.85F, 0.32F, 0.10F);
        wheels(poseStack, buffer, light, 1.42F, 0.52F, 1.35F);
        wheels(poseStack, buffer, light, 1.42F, 0.52F, -1.35F);
    }

    private void renderDominator2(PoseStack poseStack, MultiBufferSource buffer, int light) {
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, 0, 0.60F, 0, 3.2F, 0.60F, 5.2F);
        cube(poseStack, buffer, light, Blocks.GRAY_CONCRETE, 0, 1.10F, 0, 2.9F, 0.65F, 4.5F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, 0, 1.55F, 0.45F, 2.5F, 0.70F, 2.75F);
        cube(poseStack, buffer, light, Blocks.LIGHT_GRAY_CONCRETE, 0, 1.90F, 0.80F, 2.15F, 0.35F, 1.8F);
        cube(poseStack, buffer, light, Blocks.BLUE_STAINED_GLASS, 0, 1.92F, -0.12F, 1.75F, 0.32F, 0.10F);
        // Side panels 0.18 thick at x ±1.45 cover 1.36 to 1.54 on each side and run 3.5 along z
        // beside the hull.
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, -1.45F, 1.20F, 0.20F, 0.18F, 0.80F, 3.5F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, 1.45F, 1.20F, 0.20F, 0.18F, 0.80F, 3.5F);
        wheels(poseStack, buffer, light, 1.55F, 0.55F, 1.45F);
        wheels(poseStack, buffer, light, 1.55F, 0.55F, -1.45F);
    }

    /**
     * The black slab at y 0.35 is drawn last but lies below the netherite base, spanning 0.35 to
     * 0.60 just under its 0.62 bottom.
     */
    private void renderDominator3(PoseStack poseStack, MultiBufferSource buffer, int light) {
        cube(poseStack, buffer, light, Blocks.NETHERITE_BLOCK, 0, 0.62F, 0, 3.45F, 0.70F, 5.7F);
        cube(poseStack, buffer, light, Blocks.GRAY_CONCRETE, 0, 1.18F, 0, 3.05F, 0.72F, 5.0F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, 0, 1.70F, 0.40F, 2.70F, 0.60F, 3.2F);
        cube(poseStack, buffer, light, Blocks.LIGHT_GRAY_CONCRETE, 0, 1.50F, -1.90F, 2.75F, 0.55F, 1.0F);
        cube(poseStack, buffer, light, Blocks.BLUE_STAINED_GLASS, 0, 1.92F, -0.85F, 2.20F, 0.35F, 0.12F);
        cube(poseStack, buffer, light, Blocks.BLUE_STAINED_GLASS, -1.30F, 1.92F, 0.45F, 0.10F, 0.40F, 1.65F);
        cube(poseStack, buffer, light, Blocks.BLUE_STAINED_GLASS, 1.30F, 1.92F, 0.45F, 0.10F, 0.40F, 1.65F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, 0, 1.40F, 2.15F, 2.80F, 0.75F, 0.40F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, 0, 0.35F, 0, 3.10F, 0.25F, 5.30F);
        wheels(poseStack, buffer, light, 1.65F, 0.60F, 1.65F);
        wheels(poseStack, buffer, light, 1.65F, 0.60F, -1.65F);
    }

    // One axle: a tyre and hub on each side at +/- side.
    private void wheels(PoseStack poseStack, MultiBufferSource buffer, int light, float side, float y, float z) {
        // Tyres are mirrored at -side and +side with the same y and z, so one call is one axle;
        // callers make two calls with opposite z.
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, -side, y, z, 0.55F, 0.80F, 1.0F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, side, y, z, 0.55F, 0.80F, 1.0F);
        // Hubs start 0.05 higher and share the tyres' centre x and z.
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, -side, y + 0.05F, z, 0.22F, 0.42F, 0.48F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, side, y + 0.05F, z, 0.22F, 0.42F, 0.48F);
    }

    /**
     * Parts: an iron pole from y 1.25 to 2.40, a grey housing at 2.15, an iron cap at 2.37, four
     * thin arms at y 2.30 along -x, +x, -z and +z, and three short black posts from 0.90 to 1.25.
     */
    private void renderMesonet(PoseStack poseStack, MultiBufferSource buffer, int light) {
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, -0.08F, 1.25F, -0.15F, 0.16F, 1.15F, 0.16F);
        cube(poseStack, buffer, light, Blocks.LIGHT_GRAY_CONCRETE, -0.28F, 2.15F, -0.30F, 0.56F, 0.22F, 0.60F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, -0.18F, 2.37F, -0.20F, 0.36F, 0.14F, 0.40F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, -0.62F, 2.30F, -0.04F, 0.40F, 0.07F, 0.07F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, 0.22F, 2.30F, -0.04F, 0.40F, 0.07F, 0.07F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, -0.04F, 2.30F, -0.62F, 0.07F, 0.07F, 0.40F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, -0.04F, 2.30F, 0.22F, 0.07F, 0.07F, 0.40F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, -0.18F, 0.90F, -0.18F, 0.10F, 0.35F, 0.10F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, 0.08F, 0.90F, -0.18F, 0.10F, 0.35F, 0.10F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, -0.05F, 0.90F, 0.08F, 0.10F, 0.35F, 0.10F);
    }

    /**
     * No wheels are drawn for this kind; the iron pole at z 1.65 rises from 2.10 to 3.20 and the
     * quartz box starts at 3.15, so the two overlap by 0.05 with no gap.
     */
    private void renderDOW6(PoseStack poseStack, MultiBufferSource buffer, int light) {
        cube(poseStack, buffer, light, Blocks.GRAY_CONCRETE, 0, 0.55F, 0, 3.35F, 0.65F, 5.0F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, 0, 1.15F, 0, 2.75F, 0.60F, 3.9F);
        cube(poseStack, buffer, light, Blocks.LIGHT_GRAY_CONCRETE, 0, 1.58F, -0.55F, 2.30F, 0.40F, 2.0F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, 0, 2.10F, 1.65F, 0.28F, 1.10F, 0.28F);
        cube(poseStack, buffer, light, Blocks.QUARTZ_BLOCK, 0, 3.15F, 1.65F, 1.35F, 0.50F, 0.70F);
        renderMesonet(poseStack, buffer, light);
    }

    /**
     * Same layout as renderDOW6 at a larger size: the pole spans 2.20 to 3.45 and the quartz box
     * starts at 3.40, again a 0.05 overlap.
     */
    private void renderDOW7(PoseStack poseStack, MultiBufferSource buffer, int light) {
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, 0, 0.60F, 0, 3.55F, 0.70F, 5.25F);
        cube(poseStack, buffer, light, Blocks.GRAY_CONCRETE, 0, 1.20F, 0, 3.00F, 0.65F, 4.2F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, 0, 1.68F, -0.45F, 2.50F, 0.45F, 2.3F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, 0, 2.20F, 1.80F, 0.32F, 1.25F, 0.32F);
        cube(poseStack, buffer, light, Blocks.QUARTZ_BLOCK, 0, 3.40F, 1.80F, 1.60F, 0.55F, 0.85F);
        renderMesonet(poseStack, buffer, light);
    }

    /**
     * One claw near each corner: an iron leg at x ±1.85 from y 0.15 to 1.30 and a black pad 0.16
     * tall at y 0.05, centred 0.10 further out; one pair sits at z 1.75 (pads at 1.60), the other
     * at z -2.00.
     */
    private void renderTIV1Claws(PoseStack poseStack, MultiBufferSource buffer, int light) {
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, -1.85F, 0.15F, 1.75F, 0.18F, 1.15F, 0.18F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, -1.95F, 0.05F, 1.60F, 0.40F, 0.16F, 0.65F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, 1.85F, 0.15F, 1.75F, 0.18F, 1.15F, 0.18F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, 1.95F, 0.05F, 1.60F, 0.40F, 0.16F, 0.65F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, -1.85F, 0.15F, -2.00F, 0.18F, 1.15F, 0.18F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, -1.95F, 0.05F, -2.00F, 0.40F, 0.16F, 0.65F);
        cube(poseStack, buffer, light, Blocks.IRON_BLOCK, 1.85F, 0.15F, -2.00F, 0.18F, 1.15F, 0.18F);
        cube(poseStack, buffer, light, Blocks.BLACK_CONCRETE, 1.95F, 0.05F, -2.00F, 0.40F, 0.16F, 0.65F);
    }

    // Draws a scaled block centred on x/z with its base at y.
    private void cube(PoseStack poseStack, MultiBufferSource buffer, int light, Block block, float x, float y, float z, float width, float height, float depth) {
        // Without its own push and pop, each cube would inherit the offset and scale of every
        // earlier one.
        poseStack.pushPose();
        // Block models span 0 to 1 on each axis, so shifting by half the width and depth centres
        // the box: x 0 with width 3.0 translates to -1.5 and covers -1.5 to 1.5, while the box
        // runs from y to y plus height.
        poseStack.translate(x - width / 2.0F, y, z - depth / 2.0F);
        poseStack.scale(width, height, depth);
        Minecraft.getInstance().getBlockRenderer().renderSingleBlock(block.defaultBlockState(), poseStack, buffer, light, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(StormVehicleEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("ixdaro", "textures/entity/storm_vehicle.png");
    }
}

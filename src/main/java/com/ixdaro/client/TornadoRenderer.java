/*
 * Draws tornado entities as rings of scaled blocks, and draws nothing unless
 * RealisticTornadoMode.isEnabled() returns true. render builds one transform from the entity's
 * age, strength level and type (spin, grow-in and size), then hands off to a type method. Each
 * type method draws a twisted funnel with renderFunnel, and every type but the dust devil adds a
 * ring of cloud blocks with renderCloud; parts are placed by a cube helper that puts the block's
 * corner, not its centre, at the given point.
 */
package com.ixdaro.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.ixdaro.entity.TornadoEntity;
import com.ixdaro.entity.TornadoType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class TornadoRenderer extends EntityRenderer<TornadoEntity> {

    public TornadoRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.0F;
    }

    @Override
    public void render(TornadoEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Returning before pushPose keeps the pose stack balanced when the mode is off.
        if (!RealisticTornadoMode.isEnabled()) return;
        TornadoType type = entity.getTornadoType();
        // Levels 0 to 5 get their own sizes; any other level falls to the default cases, giving
        // scale 1.00 here and the level-5 radii in renderNormalTornado.
        int ef = entity.getStrength().level();

        poseStack.pushPose();
        // Cubic ease-out over the first 40 ticks so the tornado grows in on spawn.
        float spawnProgress = Math.min(entity.tickCount / 40.0F, 1.0F);
        // Worked example: at tick 20 progress is 0.5, ease is 1 - 0.5^3 = 0.875, and growth is
        // 0.15 + 0.85 * 0.875 ≈ 0.89; from tick 40 on, ease stays 1.
        float ease = 1.0F - (float) Math.pow(1.0F - spawnProgress, 3.0D);
        float efScale = switch (ef) {
            case 0 -> 0.72F;
            case 1 -> 0.82F;
            case 2 -> 0.92F;
            case 3 -> 1.00F;
            case 4 -> 1.10F;
            case 5 -> 1.20F;
            default -> 1.00F;
        };

        float typeScale = 1.0F;
        if (type == TornadoType.GUSTNADO) typeScale = 0.82F;
        if (type == TornadoType.LANDSPOUT) typeScale = 0.90F;
        if (type == TornadoType.DUST_DEVIL) typeScale = 0.55F;

        // Uses tickCount without partialTick, so the spin advances 7 degrees in whole-tick steps,
        // about one turn every 51 ticks.
        float spinRotation = entity.tickCount * 7.0F;
        poseStack.mulPose(Axis.YP.rotationDegrees(spinRotation));
        float growth = 0.15F + 0.85F * ease;
        // For example, a fully grown level-0 dust devil gets 1.0 * 0.72 * 0.55 ≈ 0.40.
        float finalScale = growth * efScale * typeScale;
        poseStack.scale(finalScale, finalScale, finalScale);
        // Landspouts also grow in height on top of the uniform scale, starting at 0.20 of full
        // height and reaching it when ease reaches 1.
        if (type == TornadoType.LANDSPOUT) poseStack.scale(1.0F, 0.20F + 0.80F * ease, 1.0F);

        switch (type) {
            case GUSTNADO -> renderGustnado(entity, poseStack, buffer, packedLight);
            case DUST_DEVIL -> renderDustDevil(entity, poseStack, buffer, packedLight);
            case LANDSPOUT -> renderLandspout(entity, poseStack, buffer, packedLight);
            default -> renderNormalTornado(entity, ef, poseStack, buffer, packedLight);
        }
        poseStack.popPose();
    }

    private void renderNormalTornado(TornadoEntity entity, int ef, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // The cloud ring gets the top radius as its radius, so it sits over the funnel's widest
        // layer.
        double height = entity.getStrength().height();
        double bottom;
        double top;
        switch (ef) {
            case 0 -> { bottom = 0.45D; top = 1.15D; }
            case 1 -> { bottom = 0.45D; top = 1.50D; }
            case 2 -> { bottom = 0.80D; top = 2.80D; }
            case 3 -> { bottom = 1.20D; top = 5.00D; }
            case 4 -> { bottom = 4.50D; top = 8.50D; }
            default -> { bottom = 7.00D; top = 12.00D; }
        }
        renderFunnel(entity, bottom, top, height, 24, poseStack, buffer, light);
        renderCloud(top, height, poseStack, buffer, light);
    }

    private void renderGustnado(TornadoEntity entity, PoseStack poseStack, MultiBufferSource buffer, int light) {
        renderFunnel(entity, 0.75D, 2.4D, 5.0D, 14, poseStack, buffer, light);
        renderCloud(3.0D, 5.0D, poseStack, buffer, light);
    }

    private void renderDustDevil(TornadoEntity entity, PoseStack poseStack, MultiBufferSource buffer, int light) {
        renderFunnel(entity, 0.35D, 1.3D, 4.5D, 12, poseStack, buffer, light);
        // Eight brown blocks, 45 degrees apart on a ground-level ring of radius 1.8.
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI * 2.0D * i / 8.0D;
            double x = Math.cos(angle) * 1.8D;
            double z = Math.sin(angle) * 1.8D;
            cube(poseStack, buffer, light, Blocks.BROWN_CONCRETE_POWDER, (float) x, 0.05F, (float) z, 0.35F, 0.18F, 0.35F);
        }
    }

    private void renderLandspout(TornadoEntity entity, PoseStack poseStack, MultiBufferSource buffer, int light) {
        renderFunnel(entity, 0.32D, 2.4D, 12.0D, 18, poseStack, buffer, light);
        renderCloud(5.5D, 12.0D, poseStack, buffer, light);
    }

    // Stacks rings of blocks whose radius widens from bottom to top, twisted and wobbling over time.
    private void renderFunnel(TornadoEntity entity, double bottomRadius, double topRadius, double height, int pieces, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // There are at least 10 layers, so layers - 1 below is never zero; height 12 gives 18
        // layers, height 5 gives 10.
        int layers = Math.max(10, (int) (height * 1.5D));
        for (int i = 0; i < layers; i++) {
            double t = (double) i / (layers - 1);
            double y = height * t;
            double radius = bottomRadius + (topRadius - bottomRadius) * t;
            // Wobble of up to ±0.15 shifts with time and height; the smallest bottom radius used,
            // 0.32, stays positive after it.
            double wobble = Math.sin(entity.tickCount * 0.12D + t * 7.0D) * 0.15D;
            radius += wobble;

            for (int j = 0; j < pieces; j++) {
                // getRotation turns the whole funnel, t * 2π adds one full twist from bottom to
                // top, and the last term spaces pieces evenly around each ring.
                double angle = entity.getRotation() * 0.025D + t * Math.PI * 2.0D + (Math.PI * 2.0D * j / pieces);
                double x = Math.cos(angle) * radius;
                double z = Math.sin(angle) * radius;

                // Radius 5 gives pieces 0.9 wide; radius 1 hits the 0.22 floor.
                double size = Math.max(0.22D, radius * 0.18D);
                cube(poseStack, buffer, light, Blocks.LIGHT_GRAY_CONCRETE, (float) x, (float) y, (float) z, (float) size, 0.30F, (float) size);
            }
        }
    }

    private void renderCloud(double radius, double height, PoseStack poseStack, MultiBufferSource buffer, int light) {
        for (int i = 0; i < 16; i++) {
            double angle = Math.PI * 2.0D * i / 16.0D;
            double x = Math.cos(angle) * radius;
            double z = Math.sin(angle) * radius;
            cube(poseStack, buffer, light, Blocks.WHITE_CONCRETE_POWDER, (float) x, (float) height, (float) z, 1.4F, 0.55F, 1.4F);
        }
    }

    private void cube(PoseStack poseStack, MultiBufferSource buffer, int light, Block block, float x, float y, float z, float sx, float sy, float sz) {
        poseStack.pushPose();
        // Unlike the vehicle helper, the box starts at x, y, z and extends in the positive
        // directions.
        poseStack.translate(x, y, z);
        poseStack.scale(sx, sy, sz);
        Minecraft.getInstance().getBlockRenderer().renderSingleBlock(block.defaultBlockState(), poseStack, buffer, light, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(TornadoEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("ixdaro", "textures/entity/tornado.png");
    }
}

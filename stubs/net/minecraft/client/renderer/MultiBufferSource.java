// Stand-in for Minecraft's vertex buffers; nothing is drawn to a GPU here.
package net.minecraft.client.renderer;

/**
 * This stub has no getBuffer, unlike Minecraft's MultiBufferSource.
 */
public interface MultiBufferSource {
}

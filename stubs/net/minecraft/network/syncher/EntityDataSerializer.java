// Stand-in for Minecraft's synced entity data: the kind of a synced value. Client and server share
// one world here, so nothing is written to a network.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}

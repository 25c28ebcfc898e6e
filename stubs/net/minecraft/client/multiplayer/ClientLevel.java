// Stand-in for Minecraft's client level: the client's view of the one world here.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ClientLevel {
    private final ServerLevel world;

    public ClientLevel(ServerLevel world) {
        this.world = world;
    }

    public Iterable<Entity> entitiesForRendering() {
        return world.getAllEntities();
    }
}

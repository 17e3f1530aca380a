// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: the server's overworld with entities and saved data.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false, Level.OVERWORLD);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(server.getWorldDir(), "data"));
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean m_7967_(Entity entity) {
        entities.removeIf(Entity::isRemoved);
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    /** The spawned entities that are still in the world. */
    public List<Entity> getEntities() {
        return entities.stream().filter(e -> !e.isRemoved()).toList();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }
}

// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: the server's overworld with saved data.
package net.minecraft.server.level;

import java.io.File;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server) {
        super(false, Level.OVERWORLD);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(server.getWorldDir(), "data"));
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** addFreshEntity: the stand-in keeps no entities. */
    public boolean m_7967_(Entity entity) {
        // Always true, and nothing is stored; Minecraft's ServerLevel adds the entity to the world
        // and can return false.
        return true;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }
}

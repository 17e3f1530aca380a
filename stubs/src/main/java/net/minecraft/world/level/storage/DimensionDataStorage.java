// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage: SavedData by name, kept in
// <world>/data/<name>.dat as {data: <what save wrote>}.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File dataDir;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * The cached instance for name; on the first call it is loaded from the file (load receives the
     * "data" compound) or, without a file, created.
     */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData cached = cache.get(name);
        if (cached != null) return (T) cached;
        CompoundTag root = read(file(name));
        T data = root != null ? load.apply(root.m_128469_("data")) : create.get();
        cache.put(name, data);
        return data;
    }

    /** Writes every dirty entry and marks it clean. */
    public void save() {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            SavedData data = entry.getValue();
            if (!data.isDirty()) continue;
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", data.m_7176_(new CompoundTag()));
            dataDir.mkdirs();
            try {
                NbtIo.write(root, file(entry.getKey()));
            } catch (IOException e) {
                // Throws where Minecraft only logs the failed write.
                throw new UncheckedIOException("could not save " + entry.getKey(), e);
            }
            data.setDirty(false);
        }
    }

    private File file(String name) {
        return new File(dataDir, name + ".dat");
    }

    private static CompoundTag read(File file) {
        try {
            return NbtIo.read(file);
        } catch (IOException e) {
            // Throws where Minecraft logs the read error and falls back to fresh data.
            throw new UncheckedIOException("could not read " + file, e);
        }
    }
}

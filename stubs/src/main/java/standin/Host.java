// Stand-in for the Forge mod loader and the single-player game: boots the mod as Forge does on the
// client (integrated server in the same JVM, Dist CLIENT). Used by the launcher and by the tests.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {

    private static Host instance;

    public final IEventBus modBus = IEventBus.create();
    public final FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modBus);
    public final Minecraft minecraft;
    public final List<Object> mods = new ArrayList<>();
    public MinecraftServer server;

    /** Boots the mod once per JVM, as the loader does at game start; later calls return the same host. */
    public static synchronized Host boot() {
        if (instance == null) instance = new Host();
        return instance;
    }

    private Host() {
        FMLEnvironment.dist = Dist.CLIENT;
        minecraft = new Minecraft();
        List<Class<?>> classes = modClasses();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) mods.add(construct(type));
        }
        ModLoader.registerSubscribers(classes, modBus, Dist.CLIENT);
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterKeyMappingsEvent(minecraft.keyMappings));
        modBus.post(new RegisterGuiOverlaysEvent(minecraft.overlays));
        // Unlike Forge, a mod that registered no CLIENT config makes this throw; SERVER in
        // startServer likewise.
        spec(ModConfig.Type.CLIENT).load();
    }

    private Object construct(Class<?> type) {
        try {
            // Only a public constructor taking the context is tried; Forge also accepts a
            // no-argument one.
            return type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct mod " + type.getName(), e);
        }
    }

    public ForgeConfigSpec spec(ModConfig.Type type) {
        IConfigSpec<?> spec = context.getConfigs().get(type);
        return (ForgeConfigSpec) spec;
    }

    /** Starts the integrated server on a world folder; its server config is loaded with it. */
    public MinecraftServer startServer(File worldDir) {
        spec(ModConfig.Type.SERVER).load();
        server = new MinecraftServer(worldDir);
        minecraft.setSingleplayerServer(server);
        server.start();
        return server;
    }

    /** Logs in the local player (an operator), whose client is this game's Minecraft. */
    public ServerPlayer join(String name) {
        return server.m_6846_().login(profile(name), true, minecraft::joinWorld);
    }

    /** Logs in another player, as a remote client would. */
    public ServerPlayer login(String name, boolean op) {
        return server.m_6846_().login(profile(name), op);
    }

    private static GameProfile profile(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return new GameProfile(id, name);
    }

    /** One game tick: the server's, then the client's. */
    public void tick() {
        server.tickServer();
        minecraft.tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** Leaves the world and stops the server, saving it. */
    public void stopServer() {
        if (server == null) return;
        if (minecraft.f_91074_ != null) minecraft.leaveWorld();
        server.stop();
        minecraft.setSingleplayerServer(null);
        spec(ModConfig.Type.SERVER).unload();
        server = null;
    }

    /** The mod's own classes that carry @Mod or @Mod.EventBusSubscriber, found beside its mods.toml (a class folder). */
    private static List<Class<?>> modClasses() {
        List<Class<?>> found = new ArrayList<>();
        try {
            // Unlike Forge, which reads mod jars, this only scans the class folder that holds
            // META-INF.
            Path root = Path.of(Host.class.getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
            List<Path> files;
            try (Stream<Path> walk = Files.walk(root)) {
                files = walk.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path file : files) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, Host.class.getClassLoader());
                if (type.isAnnotationPresent(Mod.class) || type.isAnnotationPresent(Mod.EventBusSubscriber.class))
                    found.add(type);
            }
        } catch (IOException | ClassNotFoundException | URISyntaxException e) {
            throw new IllegalStateException("cannot scan the mod's classes", e);
        }
        return found;
    }
}

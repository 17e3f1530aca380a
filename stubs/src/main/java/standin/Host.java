// Stand-in for the Forge mod loader and the single-player game: boots the mod as Forge does on the
// client (integrated server in the same JVM, Dist CLIENT). Used by the launcher and by the tests.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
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
        spec(ModConfig.Type.CLIENT).load();
    }

    private Object construct(Class<?> type) {
        try {
            for (Constructor<?> c : type.getConstructors()) {
                if (c.getParameterCount() == 1 && c.getParameterTypes()[0] == FMLJavaModLoadingContext.class)
                    return c.newInstance(context);
            }
            return type.getConstructor().newInstance();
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

    /** Logs in the local player (an operator), whose client is this game's Minecraft: in the world before the login event. */
    public ServerPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return server.m_6846_().login(new GameProfile(id, name), true, minecraft::joinWorld);
    }

    /** Logs in another player, as a remote client would. */
    public ServerPlayer login(String name, boolean op) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return server.m_6846_().login(new GameProfile(id, name), op);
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

    /** The mod's own classes that carry @Mod or @Mod.EventBusSubscriber, found beside its mods.toml. */
    private static List<Class<?>> modClasses() {
        List<Class<?>> found = new ArrayList<>();
        try {
            Enumeration<URL> tomls = Host.class.getClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                for (String name : classNames(url)) {
                    // Reading the bytes first keeps unrelated classes from being initialised.
                    try (InputStream in = Host.class.getClassLoader().getResourceAsStream(name)) {
                        String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
                        if (!text.contains("Lnet/minecraftforge/fml/common/Mod")) continue;
                    }
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
                            Host.class.getClassLoader());
                    if (type.isAnnotationPresent(Mod.class) || type.isAnnotationPresent(Mod.EventBusSubscriber.class))
                        found.add(type);
                }
            }
        } catch (IOException | ClassNotFoundException | URISyntaxException e) {
            throw new IllegalStateException("cannot scan the mod's classes", e);
        }
        return found;
    }

    private static List<String> classNames(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(toml.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.endsWith(".class")) names.add(name);
                }
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
            }
        }
        return names;
    }
}

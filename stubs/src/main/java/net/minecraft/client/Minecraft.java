// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client singleton (player, screen, font, options,
// toasts, sounds) with host calls that play the game loop: join/leave, tick, render a frame, keys, chars, mouse.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {

    @Nullable
    private static Minecraft instance;

    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public Options f_91066_ = new Options();

    // --- host-internal state ---

    /** Key mappings registered through RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /** HUD overlays registered through RegisterGuiOverlaysEvent, drawn every frame in order. */
    public final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();
    /** Scaled GUI size given to screens, overlays and toasts. */
    public int guiWidth = 427;
    public int guiHeight = 240;
    /** Last mouse position (click, scroll or moveMouse); -1 before any. */
    public double mouseX = -1;
    public double mouseY = -1;

    private final ToastComponent toasts = new ToastComponent(this);
    private final SoundManager soundManager = new SoundManager();
    @Nullable
    private MinecraftServer singleplayerServer;
    private final ForgeGui gui = new ForgeGui();

    /** host-internal: creates the client and makes it the singleton. */
    public Minecraft() {
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public ToastComponent m_91300_() {
        return toasts;
    }

    /** setScreen: the old screen is removed, then the new one is added and initialised; null closes. */
    public void m_91152_(@Nullable Screen screen) {
        Screen old = f_91080_;
        if (old != null) {
            old.removed();
        }
        // Null always just closes here; Minecraft opens the title screen when no level is loaded.
        f_91080_ = screen;
        if (screen != null) {
            screen.m_274333_();
            screen.init(this, guiWidth, guiHeight);
        }
    }

    // --- host-internal ---

    @Nullable
    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void setSingleplayerServer(@Nullable MinecraftServer server) {
        this.singleplayerServer = server;
    }

    /** Enters the world as the given server player: creates the LocalPlayer in a client level. */
    public void joinWorld(ServerPlayer serverPlayer) {
        f_91074_ = new LocalPlayer(new ClientLevel(serverPlayer.level().m_46472_()), serverPlayer);
    }

    /** Leaves the world: posts ClientPlayerNetworkEvent.LoggingOut, drops the player and closes the screen. */
    public void leaveWorld() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        f_91074_ = null;
        m_91152_(null);
    }

    /** One client tick: ClientTickEvent START, the screen's tick, ClientTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws one frame at the last mouse position: overlays, then the screen, then the toasts. */
    public GuiGraphics renderFrame() {
        GuiGraphics graphics = new GuiGraphics();
        int mx = (int) mouseX;
        int my = (int) mouseY;
        for (IGuiOverlay overlay : overlays.values()) {
            // Partial tick is always 0 here, not the frame's.
            overlay.render(gui, graphics, 0f, guiWidth, guiHeight);
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, mx, my, 0f);
        }
        toasts.render(graphics);
        return graphics;
    }

    /** A key press (GLFW key code): to the open screen, otherwise counts a click on each matching key mapping. */
    public void pressKey(int glfwKey) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(glfwKey, 0, 0);
            return;
        }
        for (KeyMapping mapping : keyMappings) {
            if (mapping.m_90832_(glfwKey, 0)) {
                mapping.click();
            }
        }
    }

    /** A typed char: to the open screen. */
    public void typeChar(char c) {
        if (f_91080_ != null) {
            f_91080_.charTyped(c, 0);
        }
    }

    /** A left click at GUI coordinates: to the open screen. */
    public boolean click(double x, double y) {
        moveMouse(x, y);
        return f_91080_ != null && f_91080_.m_6375_(x, y, 0);
    }

    /** A wheel turn at GUI coordinates (positive = up): to the open screen. */
    public void scroll(double x, double y, double delta) {
        moveMouse(x, y);
        if (f_91080_ != null) {
            // Delta passed raw; Minecraft scales it by mouse wheel sensitivity first.
            f_91080_.m_6050_(x, y, delta);
        }
    }

    public void moveMouse(double x, double y) {
        this.mouseX = x;
        this.mouseY = y;
    }
}

// Stand-in for the game's launcher: starts single-player on a world folder, logs in one local
// operator, ticks the server 20 times a second and runs each typed line as that player's command.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class Launcher {

    private static final Object END = new Object();

    /** Arguments: [world folder] [player name]; defaults: run/world and Dev. */
    public static void main(String[] args) throws InterruptedException {
        File world = new File(args.length > 0 ? args[0] : "run/world");
        String name = args.length > 1 ? args[1] : "Dev";
        Host host = Host.boot();
        host.startServer(world);
        ServerPlayer player = host.join(name);
        System.out.println("World " + world + ", playing as " + name + ". Type commands (e.g. money), end with Ctrl-D.");

        LinkedBlockingQueue<Object> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line);
            } catch (Exception ignored) {
                // End of input either way.
            }
            input.add(END);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();

        Printer printer = new Printer(host, player);
        long next = System.nanoTime();
        while (true) {
            Object line = input.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line == END) break;
            if (line instanceof String command && !command.isBlank()) {
                // Every typed line runs as a command; the game's chat would need a leading slash.
                host.server.runCommand(player, command.trim());
                printer.print();
                continue;
            }
            if (System.nanoTime() >= next) {
                host.tick();
                printer.print();
                // Ticks run back to back to catch up however far behind; Minecraft's server skips
                // ahead when over two seconds behind.
                next += 50_000_000L;
            }
        }
        printer.print();
        host.stopServer();
        System.out.println("World saved.");
    }

    /** Prints what newly reached the player: chat, action bar, toasts and the screen's status line. */
    private static final class Printer {
        private final Host host;
        private final ServerPlayer player;
        private int chat;
        private int actionBar;
        private int clientBar;
        private final List<Toast> toasts = new ArrayList<>();
        private String footer = "";

        Printer(Host host, ServerPlayer player) {
            this.host = host;
            this.player = player;
        }

        void print() {
            for (; chat < player.chatMessages.size(); chat++) System.out.println(player.chatMessages.get(chat).getString());
            for (; actionBar < player.actionBarMessages.size(); actionBar++)
                System.out.println("[action bar] " + player.actionBarMessages.get(actionBar).getString());
            List<Component> bar = host.minecraft.f_91074_ == null ? List.of() : host.minecraft.f_91074_.actionBarMessages;
            for (; clientBar < bar.size(); clientBar++) System.out.println("[action bar] " + bar.get(clientBar).getString());
            // Each frame draws the HUD, the open screen and the toasts, which expire as they are drawn.
            GuiGraphics frame = host.minecraft.renderFrame();
            for (Toast toast : host.minecraft.m_91300_().visible()) {
                if (toasts.contains(toast)) continue;
                toasts.add(toast);
                GuiGraphics g = new GuiGraphics();
                toast.m_7172_(g, host.minecraft.m_91300_(), 0);
                StringBuilder text = new StringBuilder("[toast]");
                g.texts().forEach(t -> text.append(' ').append(t.text()));
                System.out.println(text);
            }
            toasts.retainAll(host.minecraft.m_91300_().visible());
            if (host.minecraft.f_91080_ == null) {
                footer = "";
                return;
            }
            // The status line is the lowest line the open screen draws.
            String last = frame.texts().stream()
                    .max((a, b) -> Integer.compare(a.y(), b.y())).map(GuiGraphics.DrawnText::text).orElse("");
            if (!last.equals(footer)) {
                footer = last;
                System.out.println("[screen] " + last);
            }
        }
    }
}

// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: encodes/decodes each message through a FriendlyByteBuf and calls its handler at once.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {

    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

    /**
     * Id and direction are ignored here; Forge uses the id as the packet's discriminator.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type);
    }

    /**
     * Server to client: for every target player that is not a FakePlayer, the message is encoded, decoded back
     * and appended to the player's packets; when the player is the local client's, the handler then runs on a
     * second decoded copy with a PLAY_TO_CLIENT context and no sender.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Codec<M> codec = codecOf(message);
        for (ServerPlayer player : target.players()) {
            if (player instanceof FakePlayer) continue;
            byte[] bytes = encode(codec, message);
            player.packets.add(decode(codec, bytes));
            if (isLocalClient(player)) {
                handle(codec, decode(codec, bytes), new NetworkEvent.Context(null));
            }
        }
    }

    /** Client to server, sent as the local client's server-side player. */
    public <M> void sendToServer(M message) {
        // Forge sends over the client's connection; here the integrated server must be running and
        // the local player logged in.
        Minecraft mc = Minecraft.m_91087_();
        sendToServerAs(mc.getSingleplayerServer().m_6846_().m_11259_(mc.f_91074_.m_20148_()), message);
    }

    /**
     * Host-internal: delivers a client-to-server message as if the given player had sent it (null = no
     * player connection): encode, decode, run the handler with a PLAY_TO_SERVER context.
     */
    public <M> void sendToServerAs(@Nullable ServerPlayer sender, M message) {
        Codec<M> codec = codecOf(message);
        handle(codec, decode(codec, encode(codec, message)), new NetworkEvent.Context(sender));
    }

    private static boolean isLocalClient(ServerPlayer player) {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_());
    }

    @SuppressWarnings("unchecked")
    private <M> Codec<M> codecOf(M message) {
        return (Codec<M>) byType.get(message.getClass());
    }

    private static <M> byte[] encode(Codec<M> codec, M message) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encoder().accept(message, buf);
        return buf.toByteArray();
    }

    private static <M> M decode(Codec<M> codec, byte[] bytes) {
        return codec.decoder().apply(new FriendlyByteBuf(bytes));
    }

    private static <M> void handle(Codec<M> codec, M message, NetworkEvent.Context context) {
        codec.consumer().accept(message, () -> context);
    }

    public static class MessageBuilder<M> {

        private final SimpleChannel channel;
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type) {
            this.channel = channel;
            this.type = type;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the main thread (here: immediately). */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = handler;
            return this;
        }

        public void add() {
            channel.byType.put(type, new Codec<>(encoder, decoder, consumer));
        }
    }
}

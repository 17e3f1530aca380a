// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: encodes/decodes each message through a FriendlyByteBuf and calls its handler at once.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {

    private record Codec<M>(Class<M> type, int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byId = new HashMap<>();

    /** Host-internal: made by NetworkRegistry.newSimpleChannel. */
    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /**
     * Server to client: for every target player that is not a FakePlayer, the message is encoded, decoded back
     * and appended to the player's packets; when the player is the local client's, the handler then runs on a
     * second decoded copy with a PLAY_TO_CLIENT context and no sender.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Codec<M> codec = codecOf(message);
        checkDirection(codec, NetworkDirection.PLAY_TO_CLIENT);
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
        Minecraft mc = Minecraft.instance();
        if (mc == null || mc.f_91074_ == null) {
            throw new IllegalStateException("sendToServer on channel " + name + " with no client in a world");
        }
        MinecraftServer server = mc.getSingleplayerServer();
        ServerPlayer sender = server == null ? null : server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
        if (sender == null) {
            throw new IllegalStateException("sendToServer on channel " + name + ": the local player is not on the server");
        }
        sendToServerAs(sender, message);
    }

    /**
     * Host-internal: delivers a client-to-server message as if the given player had sent it (null = no
     * player connection): encode, decode, run the handler with a PLAY_TO_SERVER context.
     */
    public <M> void sendToServerAs(@Nullable ServerPlayer sender, M message) {
        Codec<M> codec = codecOf(message);
        checkDirection(codec, NetworkDirection.PLAY_TO_SERVER);
        M decoded = decode(codec, encode(codec, message));
        handle(codec, decoded, new NetworkEvent.Context(sender));
    }

    private static boolean isLocalClient(ServerPlayer player) {
        Minecraft mc = Minecraft.instance();
        return mc != null && mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_());
    }

    @SuppressWarnings("unchecked")
    private <M> Codec<M> codecOf(M message) {
        Objects.requireNonNull(message, "message");
        Codec<?> codec = byType.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Message type " + message.getClass().getName()
                    + " is not registered on channel " + name);
        }
        return (Codec<M>) codec;
    }

    private void checkDirection(Codec<?> codec, NetworkDirection direction) {
        if (codec.direction() != null && codec.direction() != direction) {
            throw new IllegalStateException("Message " + codec.type().getName() + " on channel " + name
                    + " is registered for " + codec.direction() + ", not " + direction);
        }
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

    private <M> void add(Codec<M> codec) {
        if (byId.containsKey(codec.id())) {
            throw new IllegalStateException("Message id " + codec.id() + " already used on channel " + name);
        }
        if (byType.containsKey(codec.type())) {
            throw new IllegalStateException("Message type " + codec.type().getName() + " already registered on channel " + name);
        }
        byId.put(codec.id(), codec);
        byType.put(codec.type(), codec);
    }

    public static class MessageBuilder<M> {

        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = Objects.requireNonNull(type, "type");
            this.id = id;
            this.direction = direction;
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
            if (encoder == null || decoder == null || consumer == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            }
            channel.add(new Codec<>(type, id, direction, encoder, decoder, consumer));
        }
    }
}

// Stand-in for Forge's SimpleChannel: encodes each message with its id, and the client at this
// machine decodes it by that id and calls its handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byId.put(index, message);
        byType.put(type, message);
    }

    @SuppressWarnings("unchecked")
    public void sendTo(Object message, Connection connection, NetworkDirection direction) {
        Message<Object> codec = (Message<Object>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(codec.id);
        codec.encoder.accept(message, buf);
        connection.sent++;
        // Only a send to the client over a local connection is decoded and handled, at once on the
        // calling thread; any other send is just counted, unlike Forge, which puts the packet on
        // the connection for the other side.
        if (connection.local && direction == NetworkDirection.PLAY_TO_CLIENT) receive(buf);
    }

    @SuppressWarnings("unchecked")
    private void receive(FriendlyByteBuf buf) {
        Message<Object> codec = (Message<Object>) byId.get((int) buf.readByte());
        NetworkEvent.Context context = new NetworkEvent.Context();
        codec.handler.accept(codec.decoder.apply(buf), () -> context);
    }

    /** Host side: forgets every message, for a new start. */
    public void clear() {
        byId.clear();
        byType.clear();
    }
}

/*
 * Declares the mod's single Forge SimpleChannel and registers both packet types on it, each with
 * its encode, decode and handle functions.
 */
package ru.pi.subcapts.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import ru.pi.subcapts.network.packet.CapturePointStatusPacket;
import ru.pi.subcapts.network.packet.SpawnPointPacket;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides compare the peer's version string with "1" and refuse the connection on any other
     * value.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("subcapts", "channel"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Message ids follow registration order: SpawnPointPacket is 0 and
        // CapturePointStatusPacket is 1. Both sides must register in this same order, and register
        // must run before anything is sent on CHANNEL.
        int id = 0;
        // Спавн точек
        CHANNEL.registerMessage(
                id++,
                SpawnPointPacket.class,
                SpawnPointPacket::encode,
                SpawnPointPacket::decode,
                SpawnPointPacket::handle
        );
        // Статус захвата
        CHANNEL.registerMessage(
                id++,
                CapturePointStatusPacket.class,
                CapturePointStatusPacket::encode,
                CapturePointStatusPacket::decode,
                CapturePointStatusPacket::handle
        );
    }
}

// Stand-in for Minecraft's ClientLevel: only its chunk cache.
package net.minecraft.client.multiplayer;

public class ClientLevel {
    private final ClientChunkCache chunkSource = new ClientChunkCache();

    public ClientChunkCache m_7726_() { return chunkSource; }
}

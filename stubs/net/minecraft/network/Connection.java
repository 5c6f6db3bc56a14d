// Stand-in for Minecraft's network Connection: counts what it is sent.
package net.minecraft.network;

public class Connection {
    /** Host side: whether this is the connection of the client at this machine, which handles what it gets. */
    public final boolean local;
    /** How many packets were sent on it. */
    public int sent;

    public Connection(boolean local) {
        this.local = local;
    }
}

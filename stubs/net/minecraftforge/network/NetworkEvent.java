// Stand-in for Forge's NetworkEvent.Context: the client's thread is this one, so work runs at once.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        /**
         * Returns nothing, where Forge returns a CompletableFuture.
         */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}

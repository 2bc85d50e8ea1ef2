// Stand-in for the Fabric API's client lifecycle events; the real one comes with the game.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

/** Keeps the listeners of the client start, which the launcher fires. */
public final class ClientLifecycleEvents {

    public static final Event CLIENT_STARTED = new Event();

    @FunctionalInterface
    public interface ClientStarted {
        void onClientStarted(class_310 client);
    }

    public static final class Event {

        private final List<ClientStarted> listeners = new ArrayList<>();

        public void register(ClientStarted listener) {
            listeners.add(listener);
        }

        public void fire(class_310 client) {
            for (ClientStarted listener : listeners) {
                listener.onClientStarted(client);
            }
        }
    }
}

// Stand-in for Fabric API's Event: the listeners registered for one event, in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** The host fires the event by calling each listener. */
    public List<T> listeners() {
        return listeners;
    }
}

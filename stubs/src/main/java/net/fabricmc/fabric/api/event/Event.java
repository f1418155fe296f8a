// Stand-in for Fabric API's Event: its registered listeners, in order; the host calls each.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;

public class Event<T> extends ArrayList<T> {
    public void register(T listener) {
        add(listener);
    }
}

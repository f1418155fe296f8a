// Stand-in for Forge 1.8.9's TickEvent: ClientTickEvent comes at the START and the END of each client tick,
// RenderTickEvent at the START of each frame, before the game turns the player by the mouse.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

public class TickEvent extends Event {
    public enum Phase {START, END}

    public final Phase phase;

    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }

    public static class RenderTickEvent extends TickEvent {
        public RenderTickEvent(Phase phase) {
            super(phase);
        }
    }
}

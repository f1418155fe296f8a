// Stand-in for Forge 1.8.9's MouseEvent: a mouse event before the game handles it; button -1 for a move.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class MouseEvent extends Event {
    public final int button;

    public MouseEvent(int button) {
        this.button = button;
    }
}

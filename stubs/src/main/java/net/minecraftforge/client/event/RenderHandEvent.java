// Stand-in for Forge 1.8.9's RenderHandEvent: before the first-person hand is drawn; cancelling hides it.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderHandEvent extends Event {
}

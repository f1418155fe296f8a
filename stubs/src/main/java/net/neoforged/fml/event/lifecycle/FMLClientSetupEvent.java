// Stand-in for NeoForge's FMLClientSetupEvent: the client's setup, fired on the mod bus.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}

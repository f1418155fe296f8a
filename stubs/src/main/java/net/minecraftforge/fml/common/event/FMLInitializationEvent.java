// Stand-in for Forge 1.8.9's FMLInitializationEvent: the loader's initialization stage.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}

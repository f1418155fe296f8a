/*
 * Client-side wiring for the mod. It registers the settings screen factory, loads config at client
 * setup, registers key bindings and the head entity renderer, and drives the mod's per-tick logic.
 * The three mod-bus listeners are only added when the entry point calls initialize on the client.
 * The tick hooks are static subscribers that the annotation registers on the game bus, so they run
 * even though initialize does not add them.
 */
package net.peldero.freecam.forge;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.config.ModBindings;
import net.peldero.freecam.config.ModConfig;
import net.peldero.freecam.config.gui.ConfigScreenProvider;
import net.peldero.freecam.spectator.SpectatorHeadRegistry;
import net.peldero.freecam.spectator.client.SpectatorHeadRenderer;

@EventBusSubscriber(modid = "freecam_spectator", value = Dist.CLIENT)
public final class FreecamNeoforgeClient {

    private FreecamNeoforgeClient() {
    }

    static void initialize(IEventBus modEventBus, ModContainer container) {
        // The game's mod list asks this factory for a settings screen and passes the screen to
        // return to, which is forwarded to the provider unchanged.
        container.registerExtensionPoint(
            IConfigScreenFactory.class,
            (IConfigScreenFactory) (_container, parent) -> ConfigScreenProvider.provider().getConfigScreen(parent)
        );
        modEventBus.addListener(FreecamNeoforgeClient::clientSetup);
        modEventBus.addListener(FreecamNeoforgeClient::registerKeyMappings);
        modEventBus.addListener(FreecamNeoforgeClient::registerRenderers);
    }

    private static void clientSetup(final FMLClientSetupEvent event) {
        // Config is loaded during client setup, before the tick hooks below start reading it.
        ModConfig.setup();
    }

    private static void registerKeyMappings(final RegisterKeyMappingsEvent event) {
        // Each key mapping that ModBindings hands over is registered with the game's controls.
        ModBindings.forEach(event::register);
    }

    private static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        // The renderer is looked up by the registered entity type, so this registration depends on
        // the deferred entity type already having been filled in.
        event.registerEntityRenderer(SpectatorHeadRegistry.SPECTATOR_HEAD.get(), SpectatorHeadRenderer::new);
    }

    /**
     * HIGH priority runs these hooks before normal-priority listeners for the same tick phase,
     * with preTick at the start of each client tick and postTick at the end.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void preTick(final ClientTickEvent.Pre event) {
        Freecam.preTick(Minecraft.getInstance());
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void postTick(final ClientTickEvent.Post event) {
        Freecam.postTick(Minecraft.getInstance());
    }

}

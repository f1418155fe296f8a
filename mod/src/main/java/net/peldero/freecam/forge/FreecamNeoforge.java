/*
 * Mod entry point that wires server and common parts on every side and adds client-only wiring
 * when running on the client. The head entity type and network payloads are registered on the mod
 * event bus. Head clean-up hooks for logout, respawn, dimension change, death and server stop go
 * on the game event bus, where SpectatorHeadManager drops and discards a player's head.
 */
package net.peldero.freecam.forge;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.peldero.freecam.spectator.SpectatorHeadManager;
import net.peldero.freecam.spectator.SpectatorHeadRegistry;
import net.peldero.freecam.spectator.network.FreecamNetwork;

@Mod("freecam_spectator")
public final class FreecamNeoforge {

    public FreecamNeoforge(IEventBus modEventBus, Dist dist, ModContainer container) {
        SpectatorHeadRegistry.ENTITY_TYPES.register(modEventBus);
        modEventBus.addListener(FreecamNetwork::registerPayloads);
        NeoForge.EVENT_BUS.addListener(SpectatorHeadManager::onPlayerLoggedOut);
        NeoForge.EVENT_BUS.addListener(SpectatorHeadManager::onPlayerRespawn);
        NeoForge.EVENT_BUS.addListener(SpectatorHeadManager::onPlayerChangedDimension);
        NeoForge.EVENT_BUS.addListener(SpectatorHeadManager::onLivingDeath);
        NeoForge.EVENT_BUS.addListener(SpectatorHeadManager::onServerStopping);

        // The client class references client-only screens, key mappings and renderers, so it is
        // only initialised on the client side.
        if (dist == Dist.CLIENT) {
            FreecamNeoforgeClient.initialize(modEventBus, container);
        }
    }
}

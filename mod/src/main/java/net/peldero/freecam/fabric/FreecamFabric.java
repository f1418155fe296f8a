package net.peldero.freecam.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.config.ModBindings;
import net.peldero.freecam.config.ModConfig;
import net.peldero.freecam.rpc.DiscordRpc;

public class FreecamFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Config is loaded first because the RPC tick handler reads it.
        ModConfig.setup();

        ModBindings.forEach(KeyMappingHelper::registerKeyMapping);

        ClientTickEvents.START_CLIENT_TICK.register(Freecam::preTick);
        ClientTickEvents.END_CLIENT_TICK.register(Freecam::postTick);
        WorldRenderEvents.AFTER_ENTITIES.register(context ->
                BoundaryRenderer.submit(context.commandQueue(), context.worldState().cameraRenderState));

        // The setting is reapplied every tick, so toggling Discord RPC takes effect without a
        // restart.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            DiscordRpc.setEnabled(ModConfig.get().isDiscordRpcEnabled());
            DiscordRpc.update(client);
        });
    }
}

/*
 * Mod entry point: it sets up the network on the mod bus on either side, and only on the client
 * does it start ClientRuntime with a NeoClient transport.
 */
package com.calnotro.legacyfreecam.neoforge;

import com.calnotro.legacyfreecam.client.ClientRuntime;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("legacyfreecam")
public final class NeoMod {
    public NeoMod(IEventBus modBus, Dist dist) {
        NeoNetwork.initialize(modBus);
        if (dist == Dist.CLIENT) ClientRuntime.initialize(new NeoClient());
    }
}

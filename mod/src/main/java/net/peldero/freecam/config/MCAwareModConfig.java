/*
 * A typed shortcut that looks up the controller for ModConfigDTO and casts its config object to
 * this interface.
 */
package net.peldero.freecam.config;

import net.peldero.freecam.config.controller.ConfigControllerRegistry;
import net.peldero.freecam.config.model.ModConfigDTO;

public interface MCAwareModConfig extends ModConfig {

    static MCAwareModConfig get() {
        return (MCAwareModConfig) ConfigControllerRegistry.get(ModConfigDTO.class).getConfig();
    }

}

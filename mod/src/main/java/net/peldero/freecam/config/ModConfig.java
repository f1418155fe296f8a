/*
 * A read-only view of Freecam's settings, backed by a ModConfigDTO loaded once from
 * config/freecam.json under the game directory. setup has to run before any get, because get reads
 * the controller that setup registered.
 */
package net.peldero.freecam.config;

import net.peldero.freecam.Freecam;
import net.peldero.freecam.config.controller.ConfigControllerRegistry;
import net.peldero.freecam.config.model.ModConfigDTO;
import net.peldero.freecam.config.model.Perspective;

public interface ModConfig {

    /**
     * Loads the config from the game's config folder, writing the defaults there when there is
     * none.
     */
    static void setup() {
        ConfigControllerRegistry.register(ModConfigDTO.class,
                Freecam.MC.gameDirectory.toPath().resolve("config").resolve("freecam.json"));
    }

    static ModConfig get() {
        // Returns the same loaded object on every call. Before setup the registry holds no
        // controller for ModConfigDTO, so this line fails with a NullPointerException.
        return ConfigControllerRegistry.get(ModConfigDTO.class).getConfig();
    }

    boolean ignoreAllCollision();

    FlightMode getFlightMode();

    double getHorizontalSpeed();

    double getVerticalSpeed();

    Perspective getPerspective();

    boolean isDiscordRpcEnabled();

    boolean shouldShowPlayer();

    boolean shouldHideFollowCameraObstructions();

    enum FlightMode {
        DEFAULT,
        CREATIVE
    }
}

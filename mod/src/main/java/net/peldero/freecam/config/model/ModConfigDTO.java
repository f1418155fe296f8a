/*
 * Keeps the settings as public fields that Gson reads and writes directly, with each field name
 * used as its JSON key. The initializers are the defaults for a new file and for keys the file
 * lacks.
 */
package net.peldero.freecam.config.model;

import net.peldero.freecam.config.MCAwareModConfig;
import net.peldero.freecam.util.MoonValePatches;

/**
 * The stored config values and their defaults.
 */
public class ModConfigDTO implements MCAwareModConfig {

    public boolean ignoreAllCollision = false;
    public FlightMode flightMode = FlightMode.DEFAULT;
    public double horizontalSpeed = 1.0D;
    public double verticalSpeed = 1.0D;
    public Perspective perspective = Perspective.INSIDE;
    /**
     * Renaming a field changes its JSON key, so an existing file's value for it would be ignored
     * and the default used instead.
     */
    public boolean discordRpc = true;
    public boolean showPlayer = true;
    public boolean hideFollowCameraObstructions = true;

    @Override
    public boolean ignoreAllCollision() {
        return this.ignoreAllCollision;
    }

    @Override
    public FlightMode getFlightMode() {
        return this.flightMode;
    }

    @Override
    public double getHorizontalSpeed() {
        // Callers only ever get the value after MoonValePatches.clampSpeed; the field itself, and
        // so the saved file, keeps whatever was written.
        return MoonValePatches.clampSpeed(this.horizontalSpeed);
    }

    @Override
    public double getVerticalSpeed() {
        return MoonValePatches.clampSpeed(this.verticalSpeed);
    }

    @Override
    public Perspective getPerspective() {
        return this.perspective;
    }

    @Override
    public boolean isDiscordRpcEnabled() {
        return this.discordRpc;
    }

    @Override
    public boolean shouldShowPlayer() {
        return this.showPlayer;
    }

    @Override
    public boolean shouldHideFollowCameraObstructions() {
        return this.hideFollowCameraObstructions;
    }
}

/*
 * Declares Freecam's two key mappings under one shared category and lets a caller visit both of
 * them in a fixed order, toggle first and then follow.
 */
package net.peldero.freecam.config;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;

public final class ModBindings {

    private static final String CATEGORY = "key.categories.freecam";

    /**
     * F4 and F6 are only the defaults. Freecam.preTick drains each mapping's clicks every tick:
     * KEY_TOGGLE switches the free camera and KEY_FOLLOW switches follow mode.
     */
    public static final KeyMapping KEY_TOGGLE = new KeyMapping("key.freecam.toggle", InputConstants.KEY_F4, CATEGORY);
    public static final KeyMapping KEY_FOLLOW = new KeyMapping("key.freecam.follow", InputConstants.KEY_F6, CATEGORY);

    private static final List<KeyMapping> ALL = List.of(KEY_TOGGLE, KEY_FOLLOW);

    private ModBindings() {
    }

    public static void forEach(final Consumer<KeyMapping> action) {
        ALL.forEach(action);
    }
}

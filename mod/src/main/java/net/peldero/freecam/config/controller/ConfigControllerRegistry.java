/*
 * Maps each config class to its single controller. register builds the controller, and so loads
 * the file, at once and replaces any earlier controller; get returns null for a class that was
 * never registered.
 */
package net.peldero.freecam.config.controller;

import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigControllerRegistry {

    private static final Map<Class<?>, ConfigController<?>> CONTROLLERS = new ConcurrentHashMap<>();

    private ConfigControllerRegistry() {
    }

    public static <T> void register(final Class<T> type, final Path file) {
        CONTROLLERS.put(type, new ConfigController<>(type, file));
    }

    @SuppressWarnings("unchecked")
    public static <T> ConfigController<T> get(final Class<T> type) {
        return (ConfigController<T>) CONTROLLERS.get(type);
    }
}

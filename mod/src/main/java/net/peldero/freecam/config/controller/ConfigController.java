/*
 * Loads or creates one config object while the controller is being constructed, then keeps it.
 * Reads and writes share one pretty-printing Gson.
 */
package net.peldero.freecam.config.controller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Holds one config, read from its JSON file, or made with its defaults and written there when the
 * file does not exist.
 */
public final class ConfigController<T> {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final T config;

    ConfigController(final Class<T> type, final Path file) {
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    // When T has a no-argument constructor, Gson runs it, so keys missing from the
                    // file keep their initial values. An empty file leaves Gson nothing to read,
                    // so the config is null.
                    this.config = GSON.fromJson(reader, type);
                }
            } else {
                // T needs a public no-argument constructor; without one, the reflective failure
                // surfaces as an IllegalStateException.
                this.config = type.getConstructor().newInstance();
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    GSON.toJson(this.config, writer);
                }
            }
        } catch (IOException e) {
            // I/O failures escape unchecked, so the enclosing register call fails and stores no
            // controller.
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public T getConfig() {
        return this.config;
    }
}

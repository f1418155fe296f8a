// Stand-in for NeoForge's DeferredHolder: a registry entry, present once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    final ResourceLocation id;
    T value;

    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public T get() {
        // NeoForge throws NullPointerException here instead.
        if (value == null) throw new IllegalStateException("not registered yet: " + id);
        return value;
    }
}

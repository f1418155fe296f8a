// Stand-in for Minecraft's Registry: its entries by id.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
}

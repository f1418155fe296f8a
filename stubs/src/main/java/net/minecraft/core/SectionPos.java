// Stand-in for Minecraft's SectionPos: 16-block section coordinates packed as x:22 z:22 y:20 bits.
package net.minecraft.core;

public final class SectionPos {
    private SectionPos() {
    }

    public static long asLong(int x, int y, int z) {
        return ((x & 0x3FFFFFL) << 42) | ((z & 0x3FFFFFL) << 20) | (y & 0xFFFFFL);
    }

    public static int x(long packed) {
        return (int) (packed >> 42);
    }

    public static int y(long packed) {
        return (int) (packed << 44 >> 44);
    }

    public static int z(long packed) {
        return (int) (packed << 22 >> 42);
    }
}

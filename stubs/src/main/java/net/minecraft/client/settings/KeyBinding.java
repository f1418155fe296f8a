// Stand-in for Minecraft 1.8.9's KeyBinding: a named key code that counts its presses.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<>();
    private static final Map<Integer, KeyBinding> BY_KEY = new HashMap<>();
    private int keyCode;
    private int presses;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
        ALL.add(this);
        BY_KEY.put(keyCode, this);
    }

    /** Rebuilds the table from key code to binding. */
    public static void func_74508_b() {
        BY_KEY.clear();
        for (KeyBinding binding : ALL) BY_KEY.put(binding.keyCode, binding);
    }

    /** The game saw the key go down: counts a press on the binding that holds it. */
    public static void press(int keyCode) {
        KeyBinding binding = BY_KEY.get(keyCode);
        if (keyCode != 0 && binding != null) binding.presses++;
    }

    public int func_151463_i() {
        return keyCode;
    }

    public void func_151462_b(int keyCode) {
        this.keyCode = keyCode;
    }

    /** Takes one counted press, if any. */
    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}

// Stand-in for Minecraft 1.8.9's GameSettings: the key bindings and the video settings the mod reads.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;
import org.lwjgl.input.Keyboard;

public class GameSettings {
    private static final String M = "key.categories.movement";
    public final KeyBinding field_74351_w = new KeyBinding("key.forward", Keyboard.KEY_W, M);
    public final KeyBinding field_74370_x = new KeyBinding("key.left", Keyboard.KEY_A, M);
    public final KeyBinding field_74368_y = new KeyBinding("key.back", Keyboard.KEY_S, M);
    public final KeyBinding field_74366_z = new KeyBinding("key.right", Keyboard.KEY_D, M);
    public final KeyBinding field_74314_A = new KeyBinding("key.jump", Keyboard.KEY_SPACE, M);
    public final KeyBinding field_74311_E = new KeyBinding("key.sneak", Keyboard.KEY_LSHIFT, M);
    public final KeyBinding field_151444_V = new KeyBinding("key.sprint", Keyboard.KEY_LCONTROL, M);
    /** The stream start/stop key, on F6 by default. */
    public final KeyBinding field_152396_an = new KeyBinding("key.streamStartStop", Keyboard.KEY_F6, "key.categories.stream");
    /** Every binding of the controls screen, the mods' included. */
    public final List<KeyBinding> keyBindings = new ArrayList<>(List.of(field_74351_w, field_74370_x, field_74368_y,
            field_74366_z, field_74314_A, field_74311_E, field_151444_V, field_152396_an));
    /** Gamma (brightness) and the view: 0 first person, 1 and 2 third person. */
    public float field_74333_Y = 0.5F;
    public int field_74320_O;
}

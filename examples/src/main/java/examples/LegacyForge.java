/*
 * Starts the FreeCamLegacy mod as Forge 1.8.9 would and drives it from standard input. main
 * constructs the mod, calls its init handlers, installs one player and a small world, then passes
 * each line to run. run posts the events the game would post for key presses, mouse moves, clicks,
 * ticks and render frames on the FML and Forge buses, and prints what changed. The static fields
 * are shared by every action: MC holds the player and world, PLAYER is the one local player, and
 * KEYS keeps the player's original movement input so ticks can tell whether it has been swapped
 * out.
 */
package examples;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.network.play.client.C03PacketPlayer;
import net.minecraft.util.MovementInput;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.peldero.freecam.legacy.FreeCamLegacy;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/** Runs FreeCamLegacy as Forge 1.8.9 would, on the stand-in host, with host actions read from stdin. */
public class LegacyForge {
    static final Minecraft MC = Minecraft.func_71410_x();
    /**
     * FML carries key input and tick events, and FORGE the mouse, camera, fog and render events,
     * as run posts them.
     */
    static final EventBus FML = FMLCommonHandler.instance().bus(), FORGE = MinecraftForge.EVENT_BUS;
    static final EntityPlayerSP PLAYER = new EntityPlayerSP(null, new GameProfile(new UUID(0, 1), "Player"));
    /**
     * Ticks write key state into this object only while PLAYER still holds this same instance.
     */
    static final MovementInput KEYS = PLAYER.field_71158_b;

    public static void main(String[] args) throws Exception {
        Object mod = FreeCamLegacy.class.getConstructor().newInstance();
        // Each public method that is annotated as an event handler and takes
        // FMLInitializationEvent first is invoked once with a new event.
        for (Method method : FreeCamLegacy.class.getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == FMLInitializationEvent.class) {
                method.invoke(mod, new FMLInitializationEvent());
            }
        }
        System.out.println("loaded " + FreeCamLegacy.class.getAnnotation(Mod.class).modid());
        MC.field_71439_g = PLAYER;
        MC.func_175607_a(PLAYER);
        // Places PLAYER at 0.5, 64, 0.5 through func_70107_b, the same call newWorld uses for the
        // other player.
        PLAYER.func_70107_b(0.5, 64, 0.5);
        PLAYER.func_82149_j(PLAYER);
        PLAYER.field_70122_E = true;
        // newWorld runs after the player is placed, since it adds PLAYER to the new world.
        newWorld();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Any exception from an action, including the IllegalArgumentException for an unknown
            // word or a bad number, prints the line as unknown, and reading goes on.
            try {
                run(line.trim().split("\\s+"));
            } catch (Exception e) {
                System.out.println("unknown: " + line);
            }
        }
    }

    /** A floor block, a block ahead at eye level, one high behind, and another player ahead to the right. */
    static void newWorld() {
        World world = new World();
        // Blocks are stored as x, y, z lists: (0,63,0) under the player's feet, (0,65,4) four
        // ahead along z, and (0,71,-9) nine behind along z.
        world.blocks.addAll(List.of(List.of(0, 63, 0), List.of(0, 65, 4), List.of(0, 71, -9)));
        EntityOtherPlayerMP other = new EntityOtherPlayerMP(world, new GameProfile(new UUID(0, 2), "Other"));
        other.func_70107_b(2.5, 64, 2.5);
        // Entities are added under ids 2 and 1; the world action counts old.entities afterwards,
        // so whatever is left in the old world shows up there.
        world.func_73027_a(2, other);
        world.func_73027_a(1, PLAYER);
        // Both the player's world and MC's world now point at the new one; the previous world
        // object is left as it was.
        PLAYER.field_70170_p = MC.field_71441_e = world;
    }

    static void run(String[] w) throws Exception {
        GameSettings s = MC.field_71474_y;
        switch (w[0]) {
            case "press", "release" -> {
                // SHIFT and CTRL map to LSHIFT and LCONTROL, and other names are used as given, so
                // "press W" reads Keyboard.KEY_W; an unknown name throws and the line is reported
                // unknown.
                int key = Keyboard.class.getField("KEY_" + Map.of("SHIFT", "LSHIFT", "CTRL", "LCONTROL").getOrDefault(w[1], w[1])).getInt(null);
                boolean down = w[0].equals("press");
                Keyboard.setKeyDown(key, down);
                // The message is kept by reference, so != prints it only when a different String
                // object was set, even one with equal text.
                String before = MC.field_71456_v.message;
                // Only a press fires the binding and posts KeyInputEvent; a release only updates
                // the key state.
                if (down) {
                    KeyBinding.press(key);
                    FML.post(new InputEvent.KeyInputEvent());
                }
                System.out.println(w[1] + (down ? " down" : " up") + (MC.field_71456_v.message != before ? ", message: " + MC.field_71456_v.message : ""));
            }
            case "mouse" -> {
                FML.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START)); // the frame the move lands in starts
                FORGE.post(new MouseEvent(-1)); // the move is posted; the game turns the player by it either way
                // field_70177_z grows by the first number with no wrap-around; field_70125_A takes
                // the second, clamped to -90..90, so 80 plus 20 gives 90.
                PLAYER.field_70177_z += Float.parseFloat(w[1]);
                PLAYER.field_70125_A = Math.clamp(PLAYER.field_70125_A + Float.parseFloat(w[2]), -90F, 90F);
                System.out.println("player turned: " + describe(PLAYER));
            }
            case "click" -> {
                int button = Integer.parseInt(w[1]);
                // The button is held only while the MouseEvent is posted; a true result from post
                // means a listener cancelled it.
                Mouse.setButtonDown(button, true);
                System.out.println("click " + button + (FORGE.post(new MouseEvent(button)) ? " cancelled" : " reaches the game"));
                Mouse.setButtonDown(button, false);
            }
            case "tick" -> {
                // sent holds the packet count from before the loop, so the report shows only the
                // packets queued during these ticks. Here a count is required.
                int n = Integer.parseInt(w[1]), sent = PLAYER.field_71174_a.sent.size();
                for (int i = 0; i < n; i++) {
                    // The game's part: the tick starts from the current position and angles, and the
                    // player's keyboard input, while it has it, reads the movement keys.
                    PLAYER.func_82149_j(PLAYER);
                    if (PLAYER.field_71158_b == KEYS) {
                        // Each axis is +1, 0 or -1: the first binding of the pair adds and the
                        // second subtracts, so holding both gives 0.
                        KEYS.field_78900_b = (down(s.field_74351_w) ? 1 : 0) - (down(s.field_74368_y) ? 1 : 0);
                        KEYS.field_78902_a = (down(s.field_74370_x) ? 1 : 0) - (down(s.field_74366_z) ? 1 : 0);
                        // field_78901_c is a boolean taken from a single binding.
                        KEYS.field_78901_c = down(s.field_74314_A);
                    }
                    // START and END are posted back to back, so each tick's listeners see both
                    // halves in order.
                    FML.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                    FML.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                }
                // Reports which entity the view is from after the ticks.
                System.out.println(n + " ticks, " + (PLAYER.field_71174_a.sent.size() - sent) + " packets; view from " + describe(MC.renderViewEntity));
            }
            case "frame" -> {
                FML.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
                Entity view = MC.renderViewEntity;
                // The camera event starts at the view entity's field_70177_z plus 180 and its
                // field_70125_A; listeners may change setup.yaw and setup.pitch, which are printed
                // after the post.
                var setup = new EntityViewRenderEvent.CameraSetup(1, view.field_70177_z + 180, view.field_70125_A);
                FORGE.post(setup);
                System.out.printf("camera yaw %.2f pitch %.2f from %s%n", setup.yaw, setup.pitch, describe(MC.renderViewEntity));
                var fog = new EntityViewRenderEvent.FogDensity(1, 0.1F);
                // The event starts at density 0.1; a cancelled post means a listener took over the
                // fog, and the density it left is printed.
                System.out.println(FORGE.post(fog) ? "fog density " + fog.density : "fog left to the game");
                List<String> drawn = MC.func_175598_ae().drawn;
                // drawn is only appended to, so the entries after before are exactly those added
                // by RenderWorldLastEvent listeners.
                int before = drawn.size();
                FORGE.post(new RenderWorldLastEvent(1));
                System.out.println("drawn after the world: " + drawn.subList(before, drawn.size()));
                // A cancelled RenderHandEvent means the hand is not drawn.
                System.out.println(FORGE.post(new RenderHandEvent()) ? "hand hidden" : "hand drawn");
            }
            case "world" -> {
                World old = MC.field_71441_e;
                // The old world stays in old, so its remaining entity count can be read after the
                // switch.
                newWorld();
                System.out.println("new world; the old one holds " + old.entities.size() + " entities");
            }
            case "show" -> {
                System.out.println("player " + describe(PLAYER) + ", input forward " + PLAYER.field_71158_b.field_78900_b);
                System.out.println("view from " + describe(MC.renderViewEntity));
                System.out.println("gamma " + s.field_74333_Y + ", third-person view " + s.field_74320_O);
                // A null crosshair target prints none; an entity hit adds that entity's
                // description.
                MovingObjectPosition hit = MC.field_71476_x;
                System.out.println("crosshair " + (hit == null ? "none" : hit.field_72313_a + " at " + hit.field_72307_f
                        + (hit.entityHit == null ? "" : ": " + describe(hit.entityHit))));
                List<C03PacketPlayer> sent = PLAYER.field_71174_a.sent;
                // Only the newest packet is printed.
                C03PacketPlayer p = sent.isEmpty() ? null : sent.getLast();
                System.out.println(p == null ? "no packet" : String.format("last packet %.2f %.2f %.2f yaw %.1f pitch %.1f on ground %b",
                        p.x, p.y, p.z, p.yaw, p.pitch, p.onGround));
                System.out.println("last message " + MC.field_71456_v.message);
            }
            // Unknown words throw, so main prints them as unknown.
            default -> throw new IllegalArgumentException();
        }
    }

    static boolean down(KeyBinding binding) {
        // A binding counts as held when its key code, read through func_151463_i, is down on
        // Keyboard.
        return Keyboard.isKeyDown(binding.func_151463_i());
    }

    /**
     * Prints the class simple name, then the three position fields to two decimals and the two
     * angles to one.
     */
    static String describe(Entity e) {
        return String.format("%s at %.2f %.2f %.2f yaw %.1f pitch %.1f", e.getClass().getSimpleName(),
                e.field_70165_t, e.field_70163_u, e.field_70161_v, e.field_70177_z, e.field_70125_A);
    }
}

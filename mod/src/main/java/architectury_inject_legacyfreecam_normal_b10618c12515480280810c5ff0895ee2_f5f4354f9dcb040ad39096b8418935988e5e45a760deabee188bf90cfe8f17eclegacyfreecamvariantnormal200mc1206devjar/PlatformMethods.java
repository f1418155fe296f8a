/*
 * Reports the loader this build targets, returning the fixed string "neoforge" on every call.
 */
package architectury_inject_legacyfreecam_normal_b10618c12515480280810c5ff0895ee2_f5f4354f9dcb040ad39096b8418935988e5e45a760deabee188bf90cfe8f17eclegacyfreecamvariantnormal200mc1206devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}

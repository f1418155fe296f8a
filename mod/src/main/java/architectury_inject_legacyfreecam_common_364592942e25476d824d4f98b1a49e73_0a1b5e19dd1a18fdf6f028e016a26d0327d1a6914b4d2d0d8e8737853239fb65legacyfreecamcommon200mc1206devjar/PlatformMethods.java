/*
 * Reports the loader this build targets, returning the fixed string "neoforge" on every call.
 */
package architectury_inject_legacyfreecam_common_364592942e25476d824d4f98b1a49e73_0a1b5e19dd1a18fdf6f028e016a26d0327d1a6914b4d2d0d8e8737853239fb65legacyfreecamcommon200mc1206devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}

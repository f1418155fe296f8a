package architectury_inject_legacyfreecam_common_f247a12c3f874394a25c1e955d3b5afa_eb19949ab9f2bc9f05428ea4cab444b64ffe65e05192dcf0c5ff0c9b48868e9alegacyfreecamcommon200mc1204devjar;

/**
 * This class is part of the Architectury Transformer, and provides architectury
 * injected methods.
 */
@SuppressWarnings("all")
public final class PlatformMethods {
	/**
	 * Always reports "neoforge" as the current target; this build has no other.
	 */
	public static java.lang.String getCurrentTarget() {
		return "neoforge";
	}
}

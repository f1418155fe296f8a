package architectury_inject_legacyfreecam_normal_9a364a649d1c4d71af39c8c5eb4010aa_793479ce777fc94576b3bb18751fe781f346b73c37dc31e04c117cd401295d0elegacyfreecamvariantnormal200mc1204devjar;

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

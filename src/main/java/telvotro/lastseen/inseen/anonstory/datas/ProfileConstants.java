package telvotro.lastseen.inseen.anonstory.datas;

/**
 * Prefs key names for the app user's premium state, the looked-up account's category flags and
 * the review prompt. Changing a value orphans data stored under the old key.
 */
public class ProfileConstants {
    public static String prefUserIsPremium = "prefUserIsPremium";
    public static String prefSecretYesMedias = "prefSecretYesMedias";
    public static String prefSecretNoMedias = "prefSecretNoMedias";
    public static String prefOpenYesMedias = "prefOpenYesMedias";
    public static String prefOpenNoMedias = "prefOpenNoMedias";
    public static String pref_go_review = "pref_go_review";
}

package telvotro.lastseen.inseen.anonstory.datas;

/**
 * Prefs key names for the cached profile. Changing a value orphans data stored under the old key.
 */
public class UserConstants {
    public static String username = "username";
    public static String full_name = "full_name";
    public static String bio = "bio";
    public static String post_count = "post_count";
    public static String following_count = "following_count";
    public static String followers_count = "followers_count";
    public static String profile_photo = "profile_photo";
    public static String is_private = "is_private";
    public static String is_verified = "is_verified";
    public static String last_update = "last_update";
    public static String is_login = "is_login";
}

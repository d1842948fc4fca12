package telvotro.lastseen.inseen.anonstory.datas;

/**
 * Prefs key names for the profile details fetched by GetDetailData and GetStatisticData. The keys
 * differ from UserConstants, so the detail timestamp is not the profile's last_update.
 */
public class DetailConstants {
    public static String detail_last_update = "detail_last_update";
    public static String user_pk = "user_pk";
    public static String user_category = "user_category";
    public static String is_business = "is_business";
    public static String is_new = "is_new";
    public static String contact_phone_number = "contact_phone_number";
    public static String public_email = "public_email";
    public static String get_profile_photo_one = "get_profile_photo_one";
    public static String get_profile_photo_two = "get_profile_photo_two";
    public static String get_profile_photo_three = "get_profile_photo_three";
    public static String get_profile_photo_four = "get_profile_photo_four";
}

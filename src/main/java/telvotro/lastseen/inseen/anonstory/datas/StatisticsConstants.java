package telvotro.lastseen.inseen.anonstory.datas;

/**
 * Prefs key names for the statistics stored by GetStatisticDataTwo. last_update has its own key,
 * not UserConstants.last_update, so a profile load does not count as a statistics fetch.
 */
public class StatisticsConstants {
    public static String last_update = "statistics_last_update";
    public static String averageCountOfLikes = "averageCountOfLikes";
    public static String averageCountOfComments = "averageCountOfComments";
    public static String averageTimeBetweenPosts = "averageTimeBetweenPosts";
    public static String commentsCount = "commentsCount";
    public static String likesCount = "likesCount";
    public static String percentOfFollowersWhoComments = "percentOfFollowersWhoComments";
    public static String percentOfFollowersWhoLikes = "percentOfFollowersWhoLikes";
}

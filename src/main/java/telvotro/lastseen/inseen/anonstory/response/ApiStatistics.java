/*
 * Gson fills the fields by name and nothing else sets them, so each getter returns the parsed
 * value, or 0 or null when the key was missing.
 */
package telvotro.lastseen.inseen.anonstory.response;

/**
 * Body of version/get-statistics.php. As in ApiInfo, the JSON keys are the field names.
 */
public class ApiStatistics {

    /**
     * Gson reads these as ints, so the JSON must carry whole numbers for them.
     */
    private int averageCountOfLikes;
    private int averageCountOfComments;
    /**
     * Kept as a string, so the time arrives in whatever format the server sends it.
     */
    private String averageTimeBetweenPosts;
    private int commentsCount;
    private int likesCount;
    private int percentOfFollowersWhoComments;
    private int percentOfFollowersWhoLikes;

    public int getAverageCountOfLikes() {
        return averageCountOfLikes;
    }

    public int getAverageCountOfComments() {
        return averageCountOfComments;
    }

    public String getAverageTimeBetweenPosts() {
        return averageTimeBetweenPosts;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public int getPercentOfFollowersWhoComments() {
        return percentOfFollowersWhoComments;
    }

    public int getPercentOfFollowersWhoLikes() {
        return percentOfFollowersWhoLikes;
    }
}

package telvotro.lastseen.inseen.anonstory.response;

/**
 * One element of version/get-stories.php. type is "image" or "video"; videoUrl is read for videos
 * only.
 */
public class ApiStories {

    private String type;
    private String thumbnailUrl;
    private String videoUrl;

    public String getType() {
        return type;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}

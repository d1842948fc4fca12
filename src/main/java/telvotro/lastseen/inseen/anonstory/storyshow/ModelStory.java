/*
 * Holds one story's values, filled through the setters and read through the getters, with no
 * checks between them.
 */
package telvotro.lastseen.inseen.anonstory.storyshow;

/**
 * One story in the grid: the thumbnail shown, the full image, and for a video its URL.
 */
public class ModelStory {
    private String thumbnailUrl;
    private String detailUrl;
    private String videoUrl;
    /**
     * Defaults to false, so a story whose flag is never set counts as an image; videoUrl stays
     * null unless it is set.
     */
    private boolean is_video;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }
}

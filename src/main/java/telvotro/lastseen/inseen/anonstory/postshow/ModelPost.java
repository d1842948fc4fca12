/*
 * Holds one post as a mutable bean: a thumbnail address, caption, like and comment counts, and a
 * video flag. PostListActivity fills one instance per API result through the setters, and
 * PostAdapter reads the thumbnail and video flag back when drawing a cell and when opening the
 * viewer.
 */
package telvotro.lastseen.inseen.anonstory.postshow;

public class ModelPost {
    private String thumbnailUrl;
    private String caption;
    private int likesCount;
    private int commentsCount;
    /**
     * Picks the play or image icon in the grid cell, and whether the viewer shows its video
     * marker.
     */
    private boolean isVideo;

    public String getCaption() {
        return caption;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}

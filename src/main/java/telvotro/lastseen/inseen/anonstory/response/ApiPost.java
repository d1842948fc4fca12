/*
 * Holds one post's data as a mutable bean with no validation. Caption, comment and like counts,
 * creation time, id, thumbnail URL, type text, video flag and a list of sidecar items are each
 * stored and returned exactly as set.
 */
package telvotro.lastseen.inseen.anonstory.response;

import java.util.List;

public class ApiPost {

    private String caption;
    private int commentsCount;
    /**
     * Creation time stays a String; nothing here parses or checks its format.
     */
    private String createdTime;
    private String id;
    private int likesCount;
    /**
     * The setter stores the list reference and the getter returns that same list, so changes made
     * through either are seen by every holder; it is null until set.
     */
    private List<SidecarItem> sidecarItems;
    private String thumbnailUrl;
    /**
     * type and isVideo are separate fields, and nothing here keeps them consistent with each
     * other.
     */
    private String type;
    private boolean isVideo;

    // Getters
    public String getCaption() {
        return caption;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getId() {
        return id;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public List<SidecarItem> getSidecarItems() {
        return sidecarItems;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getType() {
        return type;
    }

    public boolean isVideo() {
        return isVideo;
    }

    // Setters
    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setSidecarItems(List<SidecarItem> sidecarItems) {
        this.sidecarItems = sidecarItems;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }
}

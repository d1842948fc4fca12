/*
 * Carries one account's profile summary as a mutable bean with no logic: biography, follower and
 * following counts, name, numeric id, media count, privacy flag, picture URL and username. Each
 * setter stores its argument as given and each getter returns it, so unset fields stay null, zero
 * or false.
 */
package telvotro.lastseen.inseen.anonstory.response;

public class ApiInfo {

    private String biography;
    /**
     * Counts are int, so values above 2,147,483,647 cannot be held.
     */
    private int followedByCount;
    private int followsCount;
    private String fullName;
    /**
     * The numeric id is held as a long, unlike the String id in ApiPost.
     */
    private long id;
    private int mediaCount;
    private boolean isPrivate;
    private String profilePicUrl;
    private String username;

    // Getters
    public String getBiography() {
        return biography;
    }

    public int getFollowedByCount() {
        return followedByCount;
    }

    public int getFollowsCount() {
        return followsCount;
    }

    public String getFullName() {
        return fullName;
    }

    public long getId() {
        return id;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The boolean accessor reuses the field's own name, isPrivate, while its setter below is
     * setPrivate.
     */
    public boolean isPrivate() {
        return isPrivate;
    }

    // Setters
    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setFollowedByCount(int followedByCount) {
        this.followedByCount = followedByCount;
    }

    public void setFollowsCount(int followsCount) {
        this.followsCount = followsCount;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

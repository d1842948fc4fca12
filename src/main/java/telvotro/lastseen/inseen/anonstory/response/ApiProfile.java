/*
 * Maps a profile JSON object onto fields through Gson. Annotated fields take their snake_case
 * keys, such as follower_count, while biography, category, pk and username match keys of the same
 * name. The high-resolution picture arrives as a nested object held by the static inner class,
 * whose only value is its url. Getters and setters pass values through unchanged, and toString
 * lists most fields for logging.
 */
package telvotro.lastseen.inseen.anonstory.response;

import com.google.gson.annotations.SerializedName;

public class ApiProfile {

    private String biography;
    private String category;
    /**
     * Gson reads this from the key follower_count, not followerCount. Renaming the Java field
     * keeps the mapping, but changing the annotation text breaks it.
     */
    @SerializedName("follower_count")
    private int followerCount;
    @SerializedName("following_count")
    private int followingCount;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("hd_profile_pic_url_info")
    private HdProfilePicUrlInfo hdProfilePicUrlInfo;
    @SerializedName("is_private")
    private boolean isPrivate;
    @SerializedName("is_verified")
    private boolean isVerified;
    @SerializedName("media_count")
    private int mediaCount;
    /**
     * Unannotated, so Gson reads the JSON key named pk; it is held as a long.
     */
    private long pk;
    @SerializedName("profile_pic_url")
    private String profilePicUrl;
    private String username;

    // Getters
    public String getBiography() {
        return biography;
    }

    public String getCategory() {
        return category;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public String getFullName() {
        return fullName;
    }

    public HdProfilePicUrlInfo getHdProfilePicUrlInfo() {
        return hdProfilePicUrlInfo;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public long getPk() {
        return pk;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getUsername() {
        return username;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isVerified() {
        return isVerified;
    }

    // Setters
    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHdProfilePicUrlInfo(HdProfilePicUrlInfo hdProfilePicUrlInfo) {
        this.hdProfilePicUrlInfo = hdProfilePicUrlInfo;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    @Override
    public String toString() {
        // isPrivate is not part of the output. The nested picture object has no toString of its
        // own, so it prints as null or in Java's default class-name-and-hash form rather than as
        // its url.
        return "ApiProfile{" +
                "biography='" + biography + '\'' +
                ", fullName='" + fullName + '\'' +
                ", pk=" + pk +
                ", username='" + username + '\'' +
                ", category='" + category + '\'' +
                ", followerCount=" + followerCount +
                ", followingCount=" + followingCount +
                ", mediaCount=" + mediaCount +
                ", profilePicUrl='" + profilePicUrl + '\'' +
                ", isVerified=" + isVerified +
                ", hdProfilePicUrlInfo=" + hdProfilePicUrlInfo +
                '}';
    }

    // Inner class to handle nested hd_profile_pic_url_info object
    public static class HdProfilePicUrlInfo {

        /**
         * Only the url key of the nested object is read; Gson ignores any other keys in it.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

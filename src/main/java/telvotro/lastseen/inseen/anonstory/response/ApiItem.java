package telvotro.lastseen.inseen.anonstory.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One story item of ig/stories/{id}. videoVersions stays null for an image, which is how the
 * callers tell the two apart.
 */
public class ApiItem {

    @SerializedName("image_versions2")
    private ImageVersions2 imageVersions2;
    @SerializedName("video_versions")
    private List<Candidate> videoVersions;

    public ImageVersions2 getImageVersions2() {
        return imageVersions2;
    }

    public List<Candidate> getVideoVersions() {
        return videoVersions;
    }

    public static class ImageVersions2 {

        private List<Candidate> candidates;

        public List<Candidate> getCandidates() {
            return candidates;
        }
    }

    /**
     * One image or video version, of which only the URL is read.
     */
    public static class Candidate {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}

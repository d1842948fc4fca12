/*
 * Only the url of the cropped cover image is read.
 */
package telvotro.lastseen.inseen.anonstory.response;

public class CroppedImageVersion {

    private String url;

    public String getUrl() {
        return url;
    }
}

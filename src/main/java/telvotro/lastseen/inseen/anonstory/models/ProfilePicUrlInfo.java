/*
 * Gson fills url from the JSON key of the same name; the class has no setter.
 */
package telvotro.lastseen.inseen.anonstory.models;

public class ProfilePicUrlInfo {

    private String url;

    public String getUrl() {
        return url;
    }
}

package telvotro.lastseen.inseen.anonstory.response;

import com.google.gson.annotations.SerializedName;

/**
 * One highlight. The id is kept as a string, since it is handed on as an Intent extra and used as
 * the path of ig/stories/{id}. coverMedia is null for a highlight without a cover.
 */
public class ItemH {

    private String id;
    private String title;
    @SerializedName("cover_media")
    private CoverMedia coverMedia;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public CoverMedia getCoverMedia() {
        return coverMedia;
    }
}

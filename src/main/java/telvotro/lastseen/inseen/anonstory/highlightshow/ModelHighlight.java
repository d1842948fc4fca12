package telvotro.lastseen.inseen.anonstory.highlightshow;

/**
 * One highlight in the grid: its id (handed on to the story list), title and cover URL.
 */
public class ModelHighlight {
    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

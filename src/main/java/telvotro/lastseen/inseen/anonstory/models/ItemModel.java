/*
 * Holds one list item: an image resource value, a title, a description and a count of new entries.
 * The constructor sets all four and there are no setters, so they are read only through the
 * getters.
 */
package telvotro.lastseen.inseen.anonstory.models;

public class ItemModel {
    private String mTitle;
    private String mDescription;

    private int mImageResource;
    private int mNewCount;

    public ItemModel(int imageResource, String title, String description, int newCount) {

        mImageResource = imageResource;
        mTitle = title;
        mDescription = description;
        mNewCount = newCount;
    }



    public int getImageResource() {
        return mImageResource;
    }

    public int getNewCount() {
        return mNewCount;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}

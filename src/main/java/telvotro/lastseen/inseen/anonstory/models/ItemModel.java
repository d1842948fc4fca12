package telvotro.lastseen.inseen.anonstory.models;

/**
 * Holds the data for one row. No setters exist, so all four values stay as the constructor set
 * them.
 */
public class ItemModel {
    private String mText1;
    private String mText2;

    private int mImageResource;
    private int mInt1;

    public ItemModel(int imageResource, String text1, String text2, int int1) {

        mImageResource = imageResource;
        mText1 = text1;
        mText2 = text2;
        mInt1 = int1;
    }



    public int getImageResource() {
        return mImageResource;
    }

    public int getInt1() {
        return mInt1;
    }

    public String getText1() {
        return mText1;
    }

    public String getText2() {
        return mText2;
    }
}

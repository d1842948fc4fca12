/*
 * Wraps a list of image URL strings so it can travel inside a Parcel, for example as an Intent
 * extra. The Parcel constructor and writeToParcel must read and write the same single string list
 * in the same order.
 */
package telvotro.lastseen.inseen.anonstory.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImageUrlData implements Parcelable {
    public static final Creator<ImageUrlData> CREATOR = new Creator<ImageUrlData>() {
        @Override
        public ImageUrlData createFromParcel(Parcel in) {
            return new ImageUrlData(in);
        }

        @Override
        public ImageUrlData[] newArray(int size) {
            return new ImageUrlData[size];
        }
    };
    private List<String> urls;

    public ImageUrlData(List<String> urls) {
        // The list is stored by reference, so later changes made through the caller's list are
        // seen here.
        this.urls = urls;
    }

    protected ImageUrlData(Parcel in) {
        urls = in.createStringArrayList();
    }

    public List<String> getUrls() {
        return urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(urls);
    }


}

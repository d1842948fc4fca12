/*
 * Wraps the cover's cropped_image_version, which is null when the JSON lacks it.
 */
package telvotro.lastseen.inseen.anonstory.response;

import com.google.gson.annotations.SerializedName;

public class CoverMedia {

    @SerializedName("cropped_image_version")
    private CroppedImageVersion croppedImageVersion;

    public CroppedImageVersion getCroppedImageVersion() {
        return croppedImageVersion;
    }
}

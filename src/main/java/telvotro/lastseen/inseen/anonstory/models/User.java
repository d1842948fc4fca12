package telvotro.lastseen.inseen.anonstory.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Profile details of the ig/ endpoint. The snake_case fields carry their JSON names; pk is read as
 * a string, the form in which it is stored and sent back in paths.
 */
public class User {

    private String pk;
    private String category;
    private boolean is_business;
    private boolean is_new_to_instagram;
    private String contact_phone_number;
    private String public_email;
    @SerializedName("profile_pic_url")
    private String profilePicUrl;
    @SerializedName("hd_profile_pic_versions")
    private List<ProfilePicUrlInfo> hdProfilePicVersions;
    @SerializedName("hd_profile_pic_url_info")
    private ProfilePicUrlInfo hdProfilePicUrlInfo;

    public String getPk() {
        return pk;
    }

    public String getCategory() {
        return category;
    }

    public boolean isIs_business() {
        return is_business;
    }

    public boolean isIs_new_to_instagram() {
        return is_new_to_instagram;
    }

    public String getContact_phone_number() {
        return contact_phone_number;
    }

    public String getPublic_email() {
        return public_email;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public List<ProfilePicUrlInfo> getHdProfilePicVersions() {
        return hdProfilePicVersions;
    }

    public ProfilePicUrlInfo getHdProfilePicUrlInfo() {
        return hdProfilePicUrlInfo;
    }
}

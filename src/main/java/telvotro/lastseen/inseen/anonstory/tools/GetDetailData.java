/*
 * Fetches one user's profile by username through ApiService on the second Retrofit client, showing
 * a loading dialog until a response arrives. On success it stores the profile fields, a timestamp
 * and up to four picture URLs in Prefs under DetailConstants keys. It then opens
 * ProfilePhotoActivity with every collected URL, or StoryListActivity, depending on is_profile. A
 * missing user, an HTTP error or a network failure closes the dialog and shows an error toast
 * instead. getUserProfile is the entry point, and it calls loadingDialog before
 * loadingDialogDismiss can have a dialog to close.
 */
package telvotro.lastseen.inseen.anonstory.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.ProfilePhotoActivity;
import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.client.StatisticsClient;
import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.models.ImageUrlData;
import telvotro.lastseen.inseen.anonstory.models.ProfilePicUrlInfo;
import telvotro.lastseen.inseen.anonstory.models.ResponseWrapper;
import telvotro.lastseen.inseen.anonstory.models.User;
import telvotro.lastseen.inseen.anonstory.service.ApiService;
import telvotro.lastseen.inseen.anonstory.storyshow.StoryListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetDetailData {

    Context context;
    /**
     * Null until loadingDialog runs, and each run replaces it, so loadingDialogDismiss closes only
     * the most recent dialog.
     */
    Dialog loading;
    String username;
    /**
     * Chooses the screen opened after a successful fetch: true for the photo viewer, false for the
     * story list.
     */
    boolean is_profile ;

    /**
     * Does no network work; getUserProfile starts it. The context is used both to build a Dialog
     * and to start activities, so it must be one a Dialog can attach to, such as an Activity.
     */
    public GetDetailData(Context context, String username , boolean is_profile) {
        this.context = context;
        this.username = username;
        this.is_profile = is_profile;
    }

    public void loadingDialog(){

        loading = new Dialog(context);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    public void loadingDialogDismiss(){
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Returns at once; the outcome arrives later through the enqueued callback, which Retrofit on
     * Android delivers on the main thread.
     */
    public void getUserProfile() {


        loadingDialog();
        Retrofit client = StatisticsClient.getClientTwo();
        ApiService service = client.create(ApiService.class);
        Call<ResponseWrapper> call = service.getUserProfileDetails(username);
        call.enqueue(new Callback<ResponseWrapper>() {
            @Override
            public void onResponse(Call<ResponseWrapper> call, Response<ResponseWrapper> response) {
                // A non-2xx status ends here with a toast of the raw response text, and no data is
                // stored.
                if (response.isSuccessful()) {
                    ResponseWrapper responseWrapper = response.body();
                    // The body, its result and the user inside it must all be present; if any is
                    // missing the request is reported as user not found.
                    if (responseWrapper != null && responseWrapper.getResult() != null && responseWrapper.getResult().getUser() != null) {
                        User user = responseWrapper.getResult().getUser();
                        String user_pk = user.getPk();
                        String category = user.getCategory();
                        boolean is_business = user.isIs_business();
                        boolean is_new_to_instagram = user.isIs_new_to_instagram();
                        String contact_phone_number = user.getContact_phone_number();
                        String public_email = user.getPublic_email();
                        // URLs are collected in a fixed order: the plain picture, then each HD
                        // version in list order, then the HD info URL. With a plain URL, two
                        // versions and an info URL, the list holds four entries.
                        List<String> profilePicUrls = new ArrayList<>();
                        if (user.getProfilePicUrl() != null)
                            profilePicUrls.add(user.getProfilePicUrl());
                        if (user.getHdProfilePicVersions() != null) {
                            for (ProfilePicUrlInfo hdProfilePicUrl : user.getHdProfilePicVersions()) {
                                profilePicUrls.add(hdProfilePicUrl.getUrl());
                            }
                        }
                        if (user.getHdProfilePicUrlInfo() != null)
                            profilePicUrls.add(user.getHdProfilePicUrlInfo().getUrl());

                        Calendar c = Calendar.getInstance();
                        Date currentTime = c.getTime();
                        // The stamp is hour and minute, a dash, then day, short month name and
                        // year, written in the device locale.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault());
                        String date = simpleDateFormat.format(currentTime);

                        // These writes replace whatever the previous lookup stored, so Prefs
                        // always describes the last user fetched successfully.
                        Prefs.putString(DetailConstants.detail_last_update, date);
                        Prefs.putString(DetailConstants.user_pk,user_pk);
                        Prefs.putString(DetailConstants.user_category,category);
                        Prefs.putBoolean(DetailConstants.is_business,is_business);
                        Prefs.putBoolean(DetailConstants.is_new,is_new_to_instagram);
                        Prefs.putString(DetailConstants.contact_phone_number,contact_phone_number);
                        Prefs.putString(DetailConstants.public_email,public_email);

                        // At most four URLs are stored and any extra ones are dropped. Slots
                        // beyond count are emptied: with two URLs, slots three and four are "".
                        int count = profilePicUrls.size();
                        Prefs.putString(DetailConstants.get_profile_photo_one, count >= 1 ? profilePicUrls.get(0) : "");
                        Prefs.putString(DetailConstants.get_profile_photo_two, count >= 2 ? profilePicUrls.get(1) : "");
                        Prefs.putString(DetailConstants.get_profile_photo_three, count >= 3 ? profilePicUrls.get(2) : "");
                        Prefs.putString(DetailConstants.get_profile_photo_four, count >= 4 ? profilePicUrls.get(3) : "");

                        // The activity receives the full list rather than the four stored slots,
                        // so a user with six URLs shows six here but keeps only four in Prefs.
                        if (is_profile){
                            ImageUrlData imageUrlData = new ImageUrlData(profilePicUrls);
                            Intent intent = new Intent(context, ProfilePhotoActivity.class);
                            // This putExtra call needs ImageUrlData to be Serializable or
                            // Parcelable.
                            intent.putExtra("imageUrlData", imageUrlData);
                            loadingDialogDismiss();
                            context.startActivity(intent);
                        }else {
                            loadingDialogDismiss();
                            context.startActivity(new Intent(context, StoryListActivity.class));
                        }
                    } else {
                        loadingDialogDismiss();
                        Tools.errorToastMessage(context, context.getString(R.string.user_not_found));
                    }
                } else {
                    loadingDialogDismiss();
                    Tools.errorToastMessage(context, response.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper> call, Throwable t) {
                    // Waits 1300 ms on the main looper before closing the dialog, so the spinner
                    // stays visible briefly. Every failure cause is reported with the same
                    // user-not-found text.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        loadingDialogDismiss();
                        Tools.errorToastMessage(context, context.getString(R.string.user_not_found));
                }, 1300);

            }
        });
    }
}

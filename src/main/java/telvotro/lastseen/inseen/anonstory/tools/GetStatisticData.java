/*
 * Fetches and stores a user's profile the same way GetDetailData does, then moves on to the
 * statistics screen. After saving the profile fields and picture URLs, it checks whether
 * statistics were ever stored, which it detects by a non-empty StatisticsConstants.last_update. If
 * none were stored, it hands off to GetStatisticDataTwo to fetch them, and that class opens
 * StatisticsActivity. Otherwise it opens StatisticsActivity at once with the cached values. The
 * loading field is shared between loadingDialog and loadingDialogDismiss, and errors close the
 * dialog and show a toast.
 */
package telvotro.lastseen.inseen.anonstory.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.client.StatisticsClient;
import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.datas.StatisticsConstants;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.models.ProfilePicUrlInfo;
import telvotro.lastseen.inseen.anonstory.models.ResponseWrapper;
import telvotro.lastseen.inseen.anonstory.models.User;
import telvotro.lastseen.inseen.anonstory.service.ApiService;
import telvotro.lastseen.inseen.anonstory.statistics.StatisticsActivity;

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

public class GetStatisticData {

    Context context;
    String username;
    /**
     * Null until loadingDialog runs; loadingDialogDismiss is a no-op before that.
     */
    Dialog loading;

    /**
     * The username passed here is used only for the profile request. The statistics request
     * chained below reads UserConstants.username from Prefs instead.
     */
    public GetStatisticData(Context context, String username) {
        this.context = context;
        this.username = username;
    }


    /**
     * Returns immediately. Storage and navigation happen in the callback on the main thread.
     */
    public void getUserProfile() {

        loadingDialog();
        Retrofit client = StatisticsClient.getClientTwo();
        ApiService service = client.create(ApiService.class);
        Call<ResponseWrapper> call = service.getUserProfileDetails(username);
        call.enqueue(new Callback<ResponseWrapper>() {
            @Override
            public void onResponse(Call<ResponseWrapper> call, Response<ResponseWrapper> response) {
                // An HTTP error shows the raw response text as a toast and skips both the storage
                // and the statistics step.
                if (response.isSuccessful()) {
                    ResponseWrapper responseWrapper = response.body();
                    // When the body, result or user is missing, nothing is stored and the
                    // user-not-found toast is shown.
                    if (responseWrapper != null && responseWrapper.getResult() != null && responseWrapper.getResult().getUser() != null) {
                        User user = responseWrapper.getResult().getUser();
                        String user_pk = user.getPk();
                        String category = user.getCategory();
                        boolean is_business = user.isIs_business();
                        boolean is_new_to_instagram = user.isIs_new_to_instagram();
                        String contact_phone_number = user.getContact_phone_number();
                        String public_email = user.getPublic_email();
                        // The order is plain picture, then the HD versions in list order, then the
                        // HD info URL. This order decides which URLs land in slots one to four.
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
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault());
                        String date = simpleDateFormat.format(currentTime);

                        // This overwrites the keys GetDetailData writes, so whichever class ran
                        // last defines the stored profile.
                        Prefs.putString(DetailConstants.detail_last_update, date);
                        Prefs.putString(DetailConstants.user_pk,user_pk);
                        Prefs.putString(DetailConstants.user_category,category);
                        Prefs.putBoolean(DetailConstants.is_business,is_business);
                        Prefs.putBoolean(DetailConstants.is_new,is_new_to_instagram);
                        Prefs.putString(DetailConstants.contact_phone_number,contact_phone_number);
                        Prefs.putString(DetailConstants.public_email,public_email);


                        // Both branches give the same result as GetDetailData. Slots fill from the
                        // front, at most four are written, and unfilled slots are emptied.
                        if (profilePicUrls.size() >= 4) {
                            Prefs.putString(DetailConstants.get_profile_photo_one,profilePicUrls.get(0));
                            Prefs.putString(DetailConstants.get_profile_photo_two,profilePicUrls.get(1));
                            Prefs.putString(DetailConstants.get_profile_photo_three,profilePicUrls.get(2));
                            Prefs.putString(DetailConstants.get_profile_photo_four,profilePicUrls.get(3));
                        } else {
                            Prefs.putString(DetailConstants.get_profile_photo_one, profilePicUrls.size() >= 1 ? profilePicUrls.get(0) : "");
                            Prefs.putString(DetailConstants.get_profile_photo_two, profilePicUrls.size() >= 2 ? profilePicUrls.get(1) : "");
                            Prefs.putString(DetailConstants.get_profile_photo_three, profilePicUrls.size() >= 3 ? profilePicUrls.get(2) : "");
                            Prefs.putString(DetailConstants.get_profile_photo_four, "");
                        }

                        // The dialog is closed before the hand-off because GetStatisticDataTwo
                        // opens a dialog of its own.
                        loadingDialogDismiss();


                        // The LASTCHECK numbers 4, 5 and 6, together with 7 in
                        // GetStatisticDataTwo, show in the log which branch ran.
                        Log.e("LASTCHECK", "4");
                        // Once any statistics fetch has written last_update, later calls take the
                        // else branch and reuse the stored values. Nothing on this path refreshes
                        // them.
                        if (Prefs.getString(StatisticsConstants.last_update, "").isEmpty()) {
                            Log.e("LASTCHECK", "5");
                            // The stored username has every "@" removed, so "@name" is sent as
                            // "name".
                            GetStatisticDataTwo getStatisticDataTwo = new GetStatisticDataTwo(context, Prefs.getString(UserConstants.username).replace("@", ""));
                            getStatisticDataTwo.getUserStatistics();
                        } else {
                            Log.e("LASTCHECK", "6");
                            context.startActivity(new Intent(context, StatisticsActivity.class));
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
                 // Waits 1300 ms before closing the dialog and toasting, and any network failure
                 // is shown as user not found.
                 new Handler(Looper.getMainLooper()).postDelayed(() -> {
                     loadingDialogDismiss();
                     Tools.errorToastMessage(context, context.getString(R.string.user_not_found));
                }, 1300);

            }
        });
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

}

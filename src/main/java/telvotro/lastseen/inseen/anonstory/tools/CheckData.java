/*
 * Looks up a username against two endpoints and, on success, caches the profile fields in Prefs
 * and replaces the calling activity with MainActivity. getUserInfo queries the first client; a
 * transport failure or an empty body there falls through to getUserProfile, which shows the
 * loading dialog and queries the second client. Both paths meet in handleApiResponse, whose
 * isProfile flag picks the body type to cast to and so decides whether processApiInfo or
 * processProfile writes the cached fields. An HTTP error status from either endpoint ends the
 * lookup: the error body is reported and shown, and the other endpoint is not tried.
 */
package telvotro.lastseen.inseen.anonstory.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.MainActivity;
import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.client.StatisticsClient;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.discord.DiscordWebhookSenderThree;
import telvotro.lastseen.inseen.anonstory.response.ApiInfo;
import telvotro.lastseen.inseen.anonstory.response.ApiProfile;
import telvotro.lastseen.inseen.anonstory.response.ApiResult;
import telvotro.lastseen.inseen.anonstory.service.ApiService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckData {

    /**
     * Set by loadingDialog and reset to null by loadingDialogDismiss after a dismissal.
     */
    private Dialog loading;
    /**
     * Held as an Activity rather than a Context because startMainActivity finishes it after
     * launching MainActivity.
     */
    private final Activity context;
    private final String username;

    public CheckData(Activity context, String username) {
        this.context = context;
        this.username = username;
    }

    private void loadingDialog() {
        loading = new Dialog(context);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    /**
     * Nulling loading after dismissal makes later calls return without effect until loadingDialog
     * builds a new dialog.
     */
    private void loadingDialogDismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            loading = null;
        }
    }

    /**
     * Entry point. Nothing appears on screen until a fallback to getUserProfile opens the loading
     * dialog.
     */
    public void getUserInfo() {
        ApiService apiService = StatisticsClient.getClient().create(ApiService.class);
        Call<ApiInfo> call = apiService.getApiInfo(username);

        call.enqueue(new Callback<ApiInfo>() {
            @Override
            public void onResponse(Call<ApiInfo> call, Response<ApiInfo> response) {
                handleApiResponse(response, false);
            }

            @Override
            public void onFailure(Call<ApiInfo> call, Throwable t) {
                // A transport failure on the first endpoint is not reported; it goes straight to
                // the second endpoint.
                getUserProfile();
            }
        });
    }

    /**
     * isProfile must match the call that produced the response. True casts the body to ApiResult
     * and false casts it to ApiInfo, so a mismatch would throw ClassCastException.
     */
    private void handleApiResponse(Response<?> response, boolean isProfile) {
        loadingDialogDismiss();

        if (response.isSuccessful()) {
            if (isProfile) {
                ApiResult result = (ApiResult) response.body();
                // Any level of the nesting may be null. A missing level yields null and the
                // user-not-found toast instead of a NullPointerException.
                ApiProfile user = (result != null && result.getResult() != null) ? result.getResult().getUser() : null;

                if (user != null) {
                    processProfile(user);
                } else {
                    loadingDialogDismiss();
                    Tools.errorToastMessage(context, context.getString(R.string.user_not_found));
                }
            } else {
                ApiInfo info = (ApiInfo) response.body();
                if (info != null) {
                    processApiInfo(info);
                } else {
                    // Empty info response: fall back to the profile endpoint
                    getUserProfile();
                }
            }
        } else {
            String errorMessage;
            try {
                // The error body is read once as a string. If it is absent, a fixed text is used,
                // and a read failure substitutes the exception's text, so errorMessage is always
                // set before it is reported and toasted.
                errorMessage = (response.errorBody() != null) ? response.errorBody().string() : "Unknown error occurred.";
            } catch (IOException e) {
                errorMessage = e.toString();
            }
            loadingDialogDismiss();
            // The same text goes to the webhook sender with a marker naming this failure path,
            // then to the user as a toast.
            sentDiscordError("API request failed 1: " + errorMessage);
            Tools.errorToastMessage(context, errorMessage);
        }
    }


    private void processApiInfo(ApiInfo info) {
        Date currentTime = Calendar.getInstance().getTime();
        // Built on each call. The pattern gives hour and minute, then day, abbreviated month name
        // and four-digit year, in the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault());
        String formattedTime = sdf.format(currentTime);

        Prefs.putString(UserConstants.last_update, formattedTime);
        Prefs.putString(UserConstants.username, "@" + info.getUsername());
        Prefs.putString(UserConstants.full_name, info.getFullName());
        Prefs.putString(UserConstants.bio, info.getBiography());
        Prefs.putString(UserConstants.post_count, String.valueOf(info.getMediaCount()));
        Prefs.putString(UserConstants.following_count, String.valueOf(info.getFollowsCount()));
        Prefs.putString(UserConstants.followers_count, String.valueOf(info.getFollowedByCount()));
        // The picture URL is appended as a query to a fixed prefix rather than stored as returned,
        // unlike processProfile.
        Prefs.putString(UserConstants.profile_photo, "https://cdn.instanavigation.com/?" + info.getProfilePicUrl());
        Prefs.putBoolean(UserConstants.is_private, info.isPrivate());
        // Always stored as false on this path; only processProfile takes the verified value from a
        // response.
        Prefs.putBoolean(UserConstants.is_verified, false);

        startMainActivity();
    }

    /**
     * Fills the same keys as processApiInfo from the second endpoint's profile. Here the picture
     * URL is stored as returned and the verified flag comes from the response.
     */
    private void processProfile(ApiProfile profile) {

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault());
        String formattedTime = sdf.format(currentTime);

        Prefs.putString(UserConstants.last_update, formattedTime);
        Prefs.putString(UserConstants.username, "@" + profile.getUsername());
        Prefs.putString(UserConstants.full_name, profile.getFullName());
        Prefs.putString(UserConstants.bio, profile.getBiography());
        Prefs.putString(UserConstants.post_count, String.valueOf(profile.getMediaCount()));
        Prefs.putString(UserConstants.followers_count, String.valueOf(profile.getFollowerCount()));
        Prefs.putString(UserConstants.following_count, String.valueOf(profile.getFollowingCount()));
        Prefs.putString(UserConstants.profile_photo, profile.getProfilePicUrl());
        Prefs.putBoolean(UserConstants.is_private, profile.isPrivate());
        Prefs.putBoolean(UserConstants.is_verified, profile.isVerified());

        startMainActivity();
    }

    /**
     * Finishing the activity after starting MainActivity takes it off the back stack, so back does
     * not return to the lookup screen.
     */
    private void startMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Reached only as a fallback from getUserInfo. It opens the loading dialog that
     * handleApiResponse or the failure path later dismisses.
     */
    private void getUserProfile() {
        loadingDialog();
        loading.show();
        ApiService apiService = StatisticsClient.getClientTwo().create(ApiService.class);
        Call<ApiResult> call = apiService.getUserProfile(username);

        call.enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                handleApiResponse(response, true);
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                // On the main looper, the code waits 1300 ms, then dismisses the dialog, shows the
                // user-not-found toast and reports the throwable's message.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    loadingDialogDismiss();

                    Tools.errorToastMessage(context, context.getString(R.string.user_not_found));

                    handler.removeCallbacksAndMessages(null);

                    sentDiscordError("API request failed 2: " + t.getMessage());
                }, 1300);
            }
        });
    }

    /**
     * Creates a new sender for each message.
     */
    private void sentDiscordError(String message) {
        DiscordWebhookSenderThree sender = new DiscordWebhookSenderThree();
        sender.sendMessageToDiscord(message);
    }

}

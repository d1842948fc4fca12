/*
 * Looks up a username, caches the profile in Prefs along with extra fields, and replaces the
 * calling activity with CheckActivity. getUserInfo shows a loading dialog and queries the first
 * client. Only an empty successful body moves on to getUserProfile on the second client; HTTP
 * errors and transport failures end in handleApiFailure. Each endpoint has its own save method,
 * which also stores the numeric id and one of four flags combining privacy and whether there are
 * posts, then reports the search through a webhook sender. Failures are reported at once and shown
 * to the user after 1300 ms, and every ending dismisses the same dialog.
 */
package telvotro.lastseen.inseen.anonstory.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import androidx.annotation.NonNull;

import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.CheckActivity;
import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.client.StatisticsClient;
import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.discord.DiscordWebhookSenderThree;
import telvotro.lastseen.inseen.anonstory.discord.DiscordWebhookSenderTwo;
import telvotro.lastseen.inseen.anonstory.response.ApiInfo;
import telvotro.lastseen.inseen.anonstory.response.ApiProfile;
import telvotro.lastseen.inseen.anonstory.response.ApiResult;
import telvotro.lastseen.inseen.anonstory.service.ApiService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetData {

    /**
     * Not cleared on dismissal. loadingDialogDismiss checks isShowing, so repeated calls do
     * nothing further.
     */
    private Dialog loading;
    /**
     * Must be an Activity, because startCheckActivity casts it in order to finish it.
     */
    private Context context;
    private String username;

    public GetData(Context context, String username) {
        this.context = context;
        this.username = username;
    }

    /**
     * Builds and shows the dialog at once. getUserInfo calls it, and the same dialog stays up
     * through a fallback to getUserProfile.
     */
    public void loadingDialog() {
        loading = new Dialog(context);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }
    public void loadingDialogDismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void getUserInfo() {
        loadingDialog();
        ApiService apiService = StatisticsClient.getClient().create(ApiService.class);
        Call<ApiInfo> call = apiService.getApiInfo(username);

        call.enqueue(new Callback<ApiInfo>() {
            @Override
            public void onResponse(@NonNull Call<ApiInfo> call, @NonNull Response<ApiInfo> response) {
                // Results are posted to the main looper before any dialog or activity work.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (response.isSuccessful()) {
                        handleApiResponse(response.body());
                    } else {
                        // An HTTP error status does not fall back to the second endpoint.
                        handleApiFailure();
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<ApiInfo> call, @NonNull Throwable t) {
                // Transport failures end here too; handleApiFailure posts its UI work itself.
                handleApiFailure();
            }
        });
    }

    /**
     * A null body from a successful response is the only case that tries the second endpoint.
     */
    private void handleApiResponse(ApiInfo info) {
        if (info != null) {
            saveUserInfo(info);
        } else {
            // Empty info response: fall back to the profile endpoint
            getUserProfile();
        }
    }

    /**
     * Writes the same keys as saveProfileInfo from the first endpoint's fields. Counts become
     * strings, the username gains "@", the picture URL is appended to a fixed prefix, verified is
     * always false and the numeric id goes to user_pk.
     */
    private void saveUserInfo(ApiInfo info) {
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault());
        String formattedTime = sdf.format(currentTime);

        Prefs.putString(UserConstants.last_update, formattedTime);
        Prefs.putString(UserConstants.username, "@" + info.getUsername());
        Prefs.putString(UserConstants.full_name, info.getFullName());
        Prefs.putString(UserConstants.bio, info.getBiography());
        Prefs.putString(UserConstants.post_count, String.valueOf(info.getMediaCount()));
        Prefs.putString(UserConstants.following_count, String.valueOf(info.getFollowsCount()));
        Prefs.putString(UserConstants.followers_count, String.valueOf(info.getFollowedByCount()));
        Prefs.putString(UserConstants.profile_photo, "https://cdn.instanavigation.com/?" + info.getProfilePicUrl());
        Prefs.putBoolean(UserConstants.is_private, info.isPrivate());
        Prefs.putBoolean(UserConstants.is_verified, false);
        Prefs.putString(DetailConstants.user_pk, String.valueOf(info.getId()));

        // Sets one flag to true from privacy and post count; for example, a private account with
        // 12 posts sets prefSecretYesMedias. The other three flags are not cleared here, and a
        // negative count matches no branch.
        if (info.isPrivate() && info.getMediaCount() > 0){
            Prefs.putBoolean(ProfileConstants.prefSecretYesMedias, true);
        } else if (info.isPrivate() && info.getMediaCount() == 0){
            Prefs.putBoolean(ProfileConstants.prefSecretNoMedias, true);
        } else if (!info.isPrivate() && info.getMediaCount() > 0){
            Prefs.putBoolean(ProfileConstants.prefOpenYesMedias, true);
        } else if (!info.isPrivate() && info.getMediaCount() == 0){
            Prefs.putBoolean(ProfileConstants.prefOpenNoMedias, true);
        }
        // The success message carries the username and privacy flag. The dialog is dismissed
        // before CheckActivity replaces this screen.
        sentDiscord("Başarılı arama: " + info.getUsername() + " " + info.isPrivate());
        loadingDialogDismiss();
        startCheckActivity();
    }

    private void sentDiscord(String message) {
        DiscordWebhookSenderTwo sender = new DiscordWebhookSenderTwo();
        sender.sendMessageToDiscord(message);
    }

    private void sentDiscordError(String message) {
        DiscordWebhookSenderThree sender = new DiscordWebhookSenderThree();
        sender.sendMessageToDiscord(message);
    }

    /**
     * The fixed failure message is reported immediately, while the dismissal and the
     * user-not-found toast wait 1300 ms on the main looper.
     */
    private void handleApiFailure() {
        Handler handler = new Handler(Looper.getMainLooper());
        sentDiscordError("Başarısız arama: API isteği başarısız oldu.");
        handler.postDelayed(() -> {
            loadingDialogDismiss();
            Tools.errorToastMessage(context, context.getString(R.string.user_not_found));
        }, 1300);
    }

    /**
     * Reuses the loading dialog still shown from getUserInfo rather than opening another.
     */
    private void getUserProfile() {
        ApiService apiService = StatisticsClient.getClientTwo().create(ApiService.class);
        Call<ApiResult> call = apiService.getUserProfile(username);

        call.enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(@NonNull Call<ApiResult> call, @NonNull Response<ApiResult> response) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (response.isSuccessful()) {
                        handleProfileResponse(response.body());
                    } else {
                        // An HTTP error is reported using the response's string form; a transport
                        // failure uses the throwable's.
                        handleProfileFailure(response.toString());
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<ApiResult> call, @NonNull Throwable t) {
                handleProfileFailure(t.toString());
            }
        });
    }

    private void handleProfileResponse(ApiResult result) {
        // A null body, a missing result or a missing user is handled without the 1300 ms delay,
        // unlike transport and HTTP failures.
        ApiProfile user = result != null && result.getResult() != null ? result.getResult().getUser() : null;

        if (user != null) {
            saveProfileInfo(user);
        } else {
            loadingDialogDismiss();
            // result is concatenated as it is, so a null body is reported as the text null.
            sentDiscordError("Başarısız arama: " + result);
            Tools.errorToastMessage(context, context.getString(R.string.user_not_found));
        }
    }

    /**
     * Unlike saveUserInfo, this stores the picture URL as returned, takes verified from the
     * profile and puts getPk into user_pk.
     */
    private void saveProfileInfo(ApiProfile profile) {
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
        Prefs.putString(DetailConstants.user_pk, String.valueOf(profile.getPk()));

        // Makes the same four-way flag choice as saveUserInfo, using this profile's privacy and
        // post count.
        if (profile.isPrivate() && profile.getMediaCount() > 0){
            Prefs.putBoolean(ProfileConstants.prefSecretYesMedias, true);
        } else if (profile.isPrivate() && profile.getMediaCount() == 0){
            Prefs.putBoolean(ProfileConstants.prefSecretNoMedias, true);
        } else if (!profile.isPrivate() && profile.getMediaCount() > 0){
            Prefs.putBoolean(ProfileConstants.prefOpenYesMedias, true);
        } else if (!profile.isPrivate() && profile.getMediaCount() == 0){
            Prefs.putBoolean(ProfileConstants.prefOpenNoMedias, true);
        }
        sentDiscord("Başarılı arama: " + profile.getUsername() + " " + profile.isPrivate());
        loadingDialogDismiss();
        startCheckActivity();
    }

    /**
     * Receives either the response's or the throwable's string form. The report happens at once;
     * the dismissal and toast follow after 1300 ms.
     */
    private void handleProfileFailure(String error) {
        Handler handler = new Handler(Looper.getMainLooper());
        sentDiscordError("Başarısız arama: " + error);
        handler.postDelayed(() -> {
            loadingDialogDismiss();
            Tools.errorToastMessage(context, context.getString(R.string.user_not_found));
        }, 1300);
    }

    /**
     * Finishing after starting CheckActivity removes the lookup screen from the back stack.
     */
    private void startCheckActivity() {
        Intent intent = new Intent(context, CheckActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

}

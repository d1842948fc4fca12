/*
 * Fetches statistics for the username stored in Prefs through the first Retrofit client, with a
 * loading dialog shown meanwhile. On a usable body it records the current time in
 * StatisticsConstants.last_update and stores seven statistic values as strings. GetStatisticData
 * checks that same timestamp to decide whether to call this class. After any 2xx response it opens
 * StatisticsActivity, whether or not new values were stored. HTTP errors and network failures only
 * close the dialog and toast.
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
import telvotro.lastseen.inseen.anonstory.datas.StatisticsConstants;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.response.ApiStatistics;
import telvotro.lastseen.inseen.anonstory.service.ApiService;
import telvotro.lastseen.inseen.anonstory.statistics.StatisticsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetStatisticDataTwo {

    Context context;
    String username;
    Dialog loading;

    /**
     * The request in getUserStatistics reads UserConstants.username from Prefs rather than this
     * argument.
     */
    public GetStatisticDataTwo(Context context, String username) {
        this.context = context;
        this.username = username;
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

    public void getUserStatistics() {

        loadingDialog();
        Retrofit client = StatisticsClient.getClient();
        ApiService service = client.create(ApiService.class);
        // Every "@" is removed from the stored name before it is sent.
        Call<ApiStatistics> call = service.getApiStatistics(Prefs.getString(UserConstants.username).replace("@",""));
        call.enqueue(new Callback<ApiStatistics>() {
            @Override
            public void onResponse(Call<ApiStatistics> call, Response<ApiStatistics> response) {
                if (response.isSuccessful()) {
                    ApiStatistics apiStatistics = response.body();
                    // The second condition depends on how ApiStatistics renders itself as text.
                    if (apiStatistics != null && !apiStatistics.toString().equals("")){

                        Calendar calendar = Calendar.getInstance();
                        Date date = calendar.getTime();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault());
                        String formatted = simpleDateFormat.format(date);

                        // Writing the timestamp is what makes GetStatisticData skip this fetch on
                        // later calls.
                        Prefs.putString(StatisticsConstants.last_update,formatted);

                        // Numeric values are converted with String.valueOf, so the screen reading
                        // them gets strings. For example, a likes average of 12.5 is stored as
                        // "12.5", and averageTimeBetweenPosts is stored unchanged.
                        Prefs.putString(StatisticsConstants.averageCountOfLikes, String.valueOf(apiStatistics.getAverageCountOfLikes()));
                        Prefs.putString(StatisticsConstants.averageCountOfComments, String.valueOf(apiStatistics.getAverageCountOfComments()));
                        Prefs.putString(StatisticsConstants.averageTimeBetweenPosts,apiStatistics.getAverageTimeBetweenPosts());
                        Prefs.putString(StatisticsConstants.commentsCount, String.valueOf(apiStatistics.getCommentsCount()));
                        Prefs.putString(StatisticsConstants.likesCount, String.valueOf(apiStatistics.getLikesCount()));
                        Prefs.putString(StatisticsConstants.percentOfFollowersWhoComments, String.valueOf(apiStatistics.getPercentOfFollowersWhoComments()));
                        Prefs.putString(StatisticsConstants.percentOfFollowersWhoLikes, String.valueOf(apiStatistics.getPercentOfFollowersWhoLikes()));

                    }else {
                        // The toast text is empty on this branch.
                        Tools.errorToastMessage(context, "");
                    }

                    // This runs for every 2xx response, so when the body was rejected the screen
                    // opens showing whatever values an earlier fetch stored.
                    loadingDialogDismiss();
                        Log.e("LASTCHECK", "7");
                        context.startActivity(new Intent(context, StatisticsActivity.class));


                } else {
                    // A non-2xx status opens no screen.
                    loadingDialogDismiss();
                    Tools.errorToastMessage(context, "");
                }
            }

            @Override
            public void onFailure(Call<ApiStatistics> call, Throwable t) {
                // Here the dialog closes immediately and only the toast waits 1300 ms.
                loadingDialogDismiss();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Tools.errorToastMessage(context, context.getString(R.string.user_not_found));
                }, 1300);
            }
        });
    }
}

/*
 * Runs two separate requests on the second Retrofit client, each behind its own loading dialog.
 * getUserHighlight lists the highlights of the user whose pk is stored in Prefs by a profile
 * fetch, and collects each cover's cropped image URL. getUserStories lists the stories of the pk
 * given to the constructor and builds one ModelStory per story in modelStories. For each story it
 * also fills parallel lists of thumbnails, full images, video URLs and video flags. The two
 * methods share only the loading field, so calling both at once leaves the first dialog without a
 * reference.
 */
package telvotro.lastseen.inseen.anonstory.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.client.StatisticsClient;
import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.response.ApiItem;
import telvotro.lastseen.inseen.anonstory.response.ApiResponseH;
import telvotro.lastseen.inseen.anonstory.response.ApiResultResponse;
import telvotro.lastseen.inseen.anonstory.response.CoverMedia;
import telvotro.lastseen.inseen.anonstory.response.CroppedImageVersion;
import telvotro.lastseen.inseen.anonstory.response.ItemH;
import telvotro.lastseen.inseen.anonstory.service.ApiService;
import telvotro.lastseen.inseen.anonstory.storyshow.ModelStory;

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

public class GetStoryData {

    Context context;
    String user_pk;
    Dialog loading;

    /**
     * Reset at the start of each getUserStories call, so stories from an earlier call never mix
     * with the current ones.
     */
    private ArrayList<ModelStory> modelStories;

    /**
     * Only getUserStories uses user_pk. getUserHighlight reads DetailConstants.user_pk from
     * preferences, which GetDetailData or GetStatisticData write.
     */
    public GetStoryData(Context context, String user_pk) {
        this.context = context;
        this.user_pk = user_pk;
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
     * Needs DetailConstants.user_pk to have been stored by a prior profile fetch, because the
     * request uses that value.
     */
    public void getUserHighlight() {

        loadingDialog();
        Retrofit client = StatisticsClient.getClientTwo();
        ApiService service = client.create(ApiService.class);
        Call<ApiResponseH> call = service.getUserHighlightsList(Prefs.getString(DetailConstants.user_pk));
        call.enqueue(new Callback<ApiResponseH>() {
            @Override
            public void onResponse(Call<ApiResponseH> call, Response<ApiResponseH> response) {
                // The dialog closes on every response before the status is checked. A non-2xx
                // status then ends with no message.
                loadingDialogDismiss();
                if (response.isSuccessful()) {
                    ApiResponseH responseWrapper = response.body();
                    List<String> highlightUrls = new ArrayList<String>();
                    if (responseWrapper != null && !responseWrapper.getResult().isEmpty()) {
                        // Items lacking cover media or a cropped version are skipped. With three
                        // highlights, one having no cover, two URLs are collected.
                        for (ItemH itemH : responseWrapper.getResult()) {
                            CoverMedia coverMedia = itemH.getCoverMedia();
                            if (coverMedia != null) {
                                CroppedImageVersion croppedImageVersion = coverMedia.getCroppedImageVersion();
                                if (croppedImageVersion != null){
                                    highlightUrls.add(croppedImageVersion.getUrl());
                                }
                            }
                        }
                    }

                }
            }


            @Override
            public void onFailure(Call<ApiResponseH> call, Throwable t) {
                loadingDialogDismiss();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // This toast uses a literal message rather than a string resource.
                    Tools.errorToastMessage(context, "Kullan\u0131c\u0131 bulunamad\u0131.");
                }, 1300);
            }
        });
    }

    /**
     * Returns at once. modelStories fills in the callback on the main thread.
     */
    public void getUserStories() {

        modelStories = new ArrayList<>();
        loadingDialog();
        Retrofit client = StatisticsClient.getClientTwo();
        ApiService service = client.create(ApiService.class);
        Call<ApiResultResponse> call = service.getUserStoryList(user_pk);
        call.enqueue(new Callback<ApiResultResponse>() {
            @Override
            public void onResponse(Call<ApiResultResponse> call, Response<ApiResultResponse> response) {
                if (response.isSuccessful()) {
                    ApiResultResponse responseWrapper = response.body();
                    // Stays null when the body is null, which leads to the empty error toast
                    // below.
                    List<ApiItem> resultList = null;
                    if (responseWrapper != null){
                        resultList = responseWrapper.getResult();
                    };

                    List<String> photoList = new ArrayList<>();
                    List<String> videoList = new ArrayList<>();
                    List<String> paths = new ArrayList<>();
                    List<Boolean> isVideoList = new ArrayList<>();

                    if (resultList !=null ) {
                        //calendar
                        Calendar c = Calendar.getInstance();
                        Date currentTime = c.getTime();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault());
                        String date = simpleDateFormat.format(currentTime);

                        // Each item adds exactly one entry to each of the four lists and one
                        // ModelStory, so all of them share the same index per story.
                        for (int i=0; i<resultList.size();i++){
                            // Index 4 is taken as the thumbnail, or the last candidate when there
                            // are fewer, which goes into photoList, and index 0 as the full image,
                            // which goes into paths.
                            List<ApiItem.Candidate> candidates = resultList.get(i).getImageVersions2().getCandidates();
                            // With three candidates the index is min(4, 2) = 2; with six it is 4.
                            // An empty candidate list gives index -1, and get throws.
                            String thumbnail = candidates.get(Math.min(4, candidates.size() - 1)).getUrl();
                            String photo = resultList.get(i).getImageVersions2().getCandidates().get(0).getUrl();
                            ModelStory modelStory = new ModelStory();
                            paths.add(photo);
                            photoList.add(thumbnail);

                            // No video versions means a photo story with an empty video URL.
                            // Otherwise the first video version's URL is used.
                            if (resultList.get(i).getVideoVersions() == null){
                                isVideoList.add(false);
                                videoList.add("");
                                modelStory.setIs_video(false);
                                modelStory.setVideoUrl("");
                            }else {
                                isVideoList.add(true);
                                videoList.add(resultList.get(i).getVideoVersions().get(0).getUrl());
                                modelStory.setIs_video(true);
                                modelStory.setVideoUrl(resultList.get(i).getVideoVersions().get(0).getUrl());
                            }

                            modelStory.setThumbnailUrl(thumbnail);
                            modelStory.setDetailUrl(photo);
                            modelStories.add(modelStory);
                        }


                        // The dialog closes only after every story has been converted.
                        loadingDialogDismiss();
                    }else {
                        loadingDialogDismiss();
                        Tools.errorToastMessage(context, "");
                    }

                } else {
                    loadingDialogDismiss();
                    Tools.errorToastMessage(context, "");
                }
            }

            @Override
            public void onFailure(Call<ApiResultResponse> call, Throwable t) {
                // Both the dialog close and the user-not-found toast wait 1300 ms.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    loadingDialogDismiss();
                    Tools.errorToastMessage(context, context.getString(R.string.user_not_found));
                }, 1300);
            }
        });
    }
}

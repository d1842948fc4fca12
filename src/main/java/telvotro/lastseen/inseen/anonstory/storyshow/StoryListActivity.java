/*
 * Shows a grid of one account's stories, or a locked state, depending on the stored user type. For
 * types other than 1 and 2, it first queries one endpoint by highlight id or saved user id. If
 * that yields no result and the request was not for a highlight, it falls back to a second
 * endpoint keyed by the saved username. Both callbacks append ModelStory entries to the list
 * shared with StoryAdapter, then raise the adapter's cap and notify it. For types 1 and 2 no
 * request is made: after a delay the screen reveals an empty state for premium users or a blurred
 * panel for others. A one-time review prompt runs through the same main-thread handler that
 * onDestroy clears.
 */
package telvotro.lastseen.inseen.anonstory.storyshow;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.client.StatisticsClient;
import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallTwoActivity;
import telvotro.lastseen.inseen.anonstory.response.ApiItem;
import telvotro.lastseen.inseen.anonstory.response.ApiResultResponse;
import telvotro.lastseen.inseen.anonstory.response.ApiStories;
import telvotro.lastseen.inseen.anonstory.service.ApiService;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryListActivity extends AppCompatActivity {

    private GridView gridView;
    private RelativeLayout empty_image, blur_image, goPremButton;

    /**
     * This is the same list instance the adapter reads. Both fetch callbacks only append to it.
     */
    private List<ModelStory> modelStories;
    private StoryAdapter storyAdapter;
    /**
     * True when the screen was opened with EXTRA_DATA. It decides whether a failed first fetch
     * ends with an error toast or falls through to getUserStoryTwo.
     */
    private boolean is_highlight;
    /**
     * All delayed steps posted here run on the UI thread, so they can touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storylist);
        Tools.setTransparentStatusBarOnly(this);

        modelStories = new ArrayList<>();
        // The cap starts at "0", so the grid stays empty until a fetch finishes and sets the real
        // count.
        storyAdapter = new StoryAdapter(this, modelStories, "0", this);
        gridView = findViewById(R.id.selectGridView);
        gridView.setAdapter(storyAdapter);

        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(view -> finish());

        empty_image = findViewById(R.id.empty_image);
        blur_image = findViewById(R.id.blur_image);
        goPremButton = findViewById(R.id.goPremButton);
        // Only types other than 1 and 2 fetch stories. The blurred panel is hidden for them so the
        // grid shows.
        if (Tools.getUserType() != 1 && Tools.getUserType() != 2) {
            blur_image.setVisibility(View.GONE);
            Intent intent = getIntent();
            if (intent != null) {
                String highlightId = intent.getStringExtra("EXTRA_DATA");
                if (highlightId != null) {
                    is_highlight = true;
                    getUserStoryOne(highlightId);
                } else {
                    is_highlight = false;
                    getUserStoryOne(Prefs.getString(DetailConstants.user_pk));
                }
            } else {
                is_highlight = false;
                getUserStoryOne(Prefs.getString(DetailConstants.user_pk));
            }
        } else {
            // The loading dialog stays up for 2300 ms. Then the premium flag picks which overlay
            // replaces it.
            loadingDialog();
            handler.postDelayed(() -> {
                loadingDialogDismiss();
                if (Prefs.getBoolean(ProfileConstants.prefUserIsPremium)){
                    empty_image.setVisibility(View.VISIBLE);
                }else {
                    blur_image.setVisibility(View.VISIBLE);
                }
            }, 2300L);
        }

        LottieAnimationView postLottie = findViewById(R.id.lottie);
        postLottie.setOnClickListener(view -> {
            Intent intent = new Intent(StoryListActivity.this, PaywallTwoActivity.class);
            startActivity(intent);
        });
        // The paywall animation is hidden for premium users but still wired, so it only opens the
        // paywall for others.
        if (Prefs.getBoolean(ProfileConstants.prefUserIsPremium)){
            postLottie.setVisibility(View.GONE);
        }
        goPremButton.setOnClickListener(view -> Tools.goMainPaywall(StoryListActivity.this));
        // The flag is set inside the delayed step, just before the prompt shows. If the screen
        // closes within 750 ms, onDestroy drops the step, the flag stays false, and the prompt is
        // offered on the next visit.
        if (!isReview()){
            handler.postDelayed(() -> {
                setReview();
                showReviewDialog();
            },750L);
        }
    }

    private boolean isReview() {
        return Prefs.getBoolean(ProfileConstants.pref_go_review, false);
    }

    private void setReview() {
        Prefs.putBoolean(ProfileConstants.pref_go_review, true);
    }

    /**
     * Opens the loading dialog that both callbacks dismiss. The dismiss comes before any fallback,
     * so getUserStoryTwo runs with no dialog showing.
     */
    public void getUserStoryOne(String userId) {
        loadingDialog();
        StatisticsClient.getClientTwo().create(ApiService.class).getUserStoryList(userId).enqueue(new Callback<ApiResultResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResultResponse> call, @NonNull Response<ApiResultResponse> response) {
                loadingDialogDismiss();
                if (response.isSuccessful()) {
                    ApiResultResponse apiResultResponse = response.body();
                    // Stays null for an empty body, which then takes the same fallback branch as a
                    // missing result.
                    List<ApiItem> reelCandidates = null;
                    if (apiResultResponse != null) {
                        reelCandidates = apiResultResponse.getResult();
                    }
                    if (reelCandidates != null) {
                        for (int i = 0; i < reelCandidates.size(); i++) {
                            // Index 4 is the thumbnail, or the last candidate when there are fewer,
                            // and index 0 the full image.
                            List<ApiItem.Candidate> candidates = reelCandidates.get(i).getImageVersions2().getCandidates();
                            // With 6 candidates this picks index 4; with 3 it picks index 2.
                            String thumbnailUrl = candidates.get(Math.min(4, candidates.size() - 1)).getUrl();
                            String detailUrl = reelCandidates.get(i).getImageVersions2().getCandidates().get(0).getUrl();
                            ModelStory modelStory = new ModelStory();
                            modelStory.setThumbnailUrl(thumbnailUrl);
                            modelStory.setDetailUrl(detailUrl);
                            // An item with no video versions is treated as an image. Otherwise the
                            // first video version's URL is used.
                            if (reelCandidates.get(i).getVideoVersions() == null){
                                modelStory.setIs_video(false);
                                modelStory.setVideoUrl("");
                            }else {
                                modelStory.setIs_video(true);
                                modelStory.setVideoUrl(reelCandidates.get(i).getVideoVersions().get(0).getUrl());
                            }
                            modelStories.add(modelStory);
                        }
                        // The count is the whole list size, including entries from any earlier
                        // response, because the list is only appended to.
                        int count = modelStories.size();
                        storyAdapter.setCount(String.valueOf(count));
                        storyAdapter.notifyDataSetChanged();
                        // With zero entries the grid is hidden and the empty-state overlay takes
                        // its place.
                        if (count == 0) {
                            gridView.setVisibility(View.GONE);
                            empty_image.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A successful response without a result list ends here: highlights show
                        // an error, while the user's own stories retry through the second source.
                        if (is_highlight) {
                            Tools.errorToastMessage(getApplicationContext(), "");
                        } else {
                            getUserStoryTwo();
                        }
                    }
                } else {
                    // A non-2xx status follows the same highlight-or-fallback choice as a missing
                    // result.
                    if (is_highlight) {
                        Tools.errorToastMessage(getApplicationContext(), "");
                    } else {
                        getUserStoryTwo();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResultResponse> call, @NonNull Throwable t) {
                loadingDialogDismiss();
                if (is_highlight) {
                    // The toast is posted on a new main-looper handler, not the field one, so
                    // onDestroy does not cancel it.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> Tools.errorToastMessage(getApplicationContext(), getString(R.string.user_not_found)), 1300L);
                } else {
                    getUserStoryTwo();
                }
            }
        });
    }

    /**
     * Second story source, keyed by the saved username with every '@' removed. It opens no dialog
     * itself; its dismiss calls repeat the dismiss of the dialog getUserStoryOne opened.
     */
    public void getUserStoryTwo() {
        StatisticsClient.getClient().create(ApiService.class).getApiStories(Prefs.getString(UserConstants.username).replace("@","")).enqueue(new Callback<List<ApiStories>>() {
            @Override
            public void onResponse(@NonNull Call<List<ApiStories>> call, @NonNull Response<List<ApiStories>> response) {
                loadingDialogDismiss();
                if (response.isSuccessful()) {
                    List<ApiStories> apiStories = response.body();
                    if (apiStories != null) {
                        for (ApiStories stories : apiStories) {
                            String thumbnailUrl = null;
                            String detailUrl = null;
                            String videoUrl = null;
                            boolean isVideo = false;
                            // Only the types "image" and "video" fill the URLs. Any other type
                            // leaves them null with isVideo false, and the entry is still
                            // appended.
                            if (stories.getType().equals("image")) {
                                isVideo = false;
                                // The thumbnail and detail URLs are built from the same thumbnail
                                // value behind a fixed prefix, so an image tap opens that same
                                // picture.
                                thumbnailUrl = "https://cdn.instanavigation.com/?" + stories.getThumbnailUrl();
                                detailUrl = "https://cdn.instanavigation.com/?" + stories.getThumbnailUrl();
                                videoUrl = "";
                            } else if (stories.getType().equals("video")) {
                                isVideo = true;
                                thumbnailUrl = "https://cdn.instanavigation.com/?" + stories.getThumbnailUrl();
                                detailUrl = "https://cdn.instanavigation.com/?" + stories.getThumbnailUrl();
                                // The video URL uses a separate fixed prefix and the item's own
                                // video path.
                                videoUrl = "https://stories-cdn.fun/" + stories.getVideoUrl();
                            }
                            ModelStory modelStory = new ModelStory();
                            modelStory.setThumbnailUrl(thumbnailUrl);
                            modelStory.setDetailUrl(detailUrl);
                            modelStory.setIs_video(isVideo);
                            modelStory.setVideoUrl(videoUrl);
                            modelStories.add(modelStory);
                        }
                        int count = modelStories.size();
                        storyAdapter.setCount(String.valueOf(count));
                        storyAdapter.notifyDataSetChanged();
                        if (count == 0) {
                            gridView.setVisibility(View.GONE);
                            empty_image.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A successful response with no body shows an error and appends nothing,
                        // leaving the grid at its earlier count.
                        Tools.errorToastMessage(getApplicationContext(), "");
                    }
                } else {
                    Tools.errorToastMessage(getApplicationContext(), "");
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ApiStories>> call, @NonNull Throwable t) {
                loadingDialogDismiss();
                // Like the first source's failure path, this toast waits 1300 ms on a handler that
                // onDestroy does not clear.
                new Handler(Looper.getMainLooper()).postDelayed(() -> Tools.errorToastMessage(getApplicationContext(), getString(R.string.user_not_found)), 1300L);
            }
        });
    }

    /**
     * Holds only the most recent loading dialog, which onDestroy also closes.
     */
    private Dialog loading;

    /**
     * Each call replaces the field, so a second call before a dismiss leaves the earlier dialog
     * unreachable from loadingDialogDismiss.
     */
    public void loadingDialog() {
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        Objects.requireNonNull(loading.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    public void loadingDialogDismiss() {
        if (loading != null) loading.dismiss();
    }


    private Dialog review_dialog;
    /**
     * The dialog cannot be cancelled, so only its two buttons close it. The window is widened to
     * full screen width with a transparent background.
     */
    private void showReviewDialog(){
        review_dialog = new Dialog(this);
        review_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        review_dialog.setContentView(R.layout.dialog_review);
        Objects.requireNonNull(review_dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Objects.requireNonNull(review_dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        review_dialog.setCancelable(false);

        RelativeLayout goButton = review_dialog.findViewById(R.id.go_review_button);
        RelativeLayout closeButton = review_dialog.findViewById(R.id.go_closed_button);

        // Starts the review request before dismissing. The request completes asynchronously, so
        // closing the dialog does not stop it.
        goButton.setOnClickListener(view -> {
            goReviewDialog();
            review_dialog.dismiss();
        });

        closeButton.setOnClickListener(view -> review_dialog.dismiss());

        review_dialog.show();
    }

    /**
     * Requests a ReviewInfo from the Play in-app review API and launches the flow only when that
     * request succeeds. The launch result is ignored, and the API may show nothing at all.
     */
    private void goReviewDialog() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()){
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(StoryListActivity.this, reviewInfo).addOnCompleteListener(task1 -> {
                });
            }
        });
    }

    /**
     * Drops the timed steps still pending, the review prompt among them, and closes a loading
     * dialog still showing, so neither touches the closed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        loadingDialogDismiss();
    }
}

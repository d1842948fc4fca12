/*
 * Shows a grid of a profile's posts, taking one of three paths from Tools.getUserType() at start.
 * Type 1 shows a timed loading dialog and then an empty or blurred panel, chosen by premium
 * status. Types 2 and 4 show the empty panel at once, and every other type fetches posts for the
 * stored username. Fetched posts become ModelPost items in the list shared with PostAdapter, whose
 * display count is then raised to the list size. A failed or empty result leads to the blurred
 * panel after a delay for type 3 and to the empty panel otherwise. A network failure shows an
 * error toast.
 */
package telvotro.lastseen.inseen.anonstory.postshow;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.client.StatisticsClient;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallFourActivity;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallTwoActivity;
import telvotro.lastseen.inseen.anonstory.response.ApiPost;
import telvotro.lastseen.inseen.anonstory.service.ApiService;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PostListActivity extends AppCompatActivity {
    private GridView gridView;
    private RelativeLayout empty_image;
    private RelativeLayout blur_image;
    private PostAdapter postAdapter;
    private List<ModelPost> modelPosts;
    private Dialog loading;
    private RelativeLayout goPremButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postlist);
        Tools.setTransparentStatusBarOnly(this);

        modelPosts = new ArrayList<>();
        // The adapter shares this list and starts with count "0", so nothing appears until
        // getUserPosts sets the count.
        postAdapter = new PostAdapter(this, modelPosts, "0", this);

        gridView = findViewById(R.id.selectGridView);
        gridView.setAdapter(postAdapter);

        empty_image = findViewById(R.id.empty_image);
        blur_image = findViewById(R.id.blur_image);
        goPremButton = findViewById(R.id.goPremButton);

        ImageView back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(view -> finish());

        // Any type other than 1, 2 and 4 reaches the network path in the else-if branch.
        if (Tools.getUserType()==1) {
            loadingDialog();
            // After 2300 ms the dialog closes and the premium flag picks the panel; no request
            // runs during this wait.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                loadingDialogDismiss();
                if (Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) {
                    empty_image.setVisibility(View.VISIBLE);
                } else {
                    blur_image.setVisibility(View.VISIBLE);
                }
            }, 2300);
        } else if (!(Tools.getUserType()==2) && !(Tools.getUserType()==4)) {
            getUserPosts();
        }else {
            empty_image.setVisibility(View.VISIBLE);
        }

        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie);
        lottieAnimationView.setOnClickListener(view -> {
            Intent intent = new Intent(this, PaywallTwoActivity.class);
            startActivity(intent);
        });

        // Premium users do not see the Lottie shortcut to the paywall.
        if (Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) {
            lottieAnimationView.setVisibility(View.GONE);
        }

        goPremButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, PaywallFourActivity.class);
            startActivity(intent);
        });
    }

    public void getUserPosts() {
        loadingDialog();
        Retrofit retrofit = StatisticsClient.getClient();
        ApiService apiService = retrofit.create(ApiService.class);
        // The stored username is sent with every "@" removed, so "@name" becomes "name".
        Call<List<ApiPost>> postResponse = apiService.getApiPost(Prefs.getString(UserConstants.username).replace("@", ""));
        postResponse.enqueue(new Callback<List<ApiPost>>() {
            @Override
            public void onResponse(@NonNull Call<List<ApiPost>> call, @NonNull Response<List<ApiPost>> response) {
                // The dialog is dismissed first in every outcome, before a branch below may open a
                // new one.
                loadingDialogDismiss();
                if (response.isSuccessful()) {
                    List<ApiPost> apiPosts = response.body();
                    if (apiPosts != null && !apiPosts.isEmpty()) {
                        for (ApiPost apiPost : apiPosts) {
                            ModelPost modelPost = new ModelPost();
                            // The API's thumbnail value is appended after a fixed address ending
                            // in "?", so it always starts with https and passes the adapter's
                            // check before loading.
                            String photoUrl = "https://cdn.images.example/?" + apiPost.getThumbnailUrl();
                            String caption = apiPost.getCaption();
                            int likesCount = apiPost.getLikesCount();
                            int commentsCount = apiPost.getCommentsCount();
                            boolean isVideo = apiPost.isVideo();

                            modelPost.setThumbnailUrl(photoUrl);
                            modelPost.setCaption(caption);
                            modelPost.setLikesCount(likesCount);
                            modelPost.setCommentsCount(commentsCount);
                            modelPost.setVideo(isVideo);

                            // Appending to the list held by the adapter is what makes the item
                            // drawable once the count is raised.
                            modelPosts.add(modelPost);
                        }

                        int size = modelPosts.size();
                        // With 9 posts in the list the count becomes "9", so getCount returns
                        // min(9, 9) and all nine cells are drawn after the notify.
                        postAdapter.setCount(String.valueOf(size));
                        postAdapter.notifyDataSetChanged();
                        if (size == 0) {
                            gridView.setVisibility(View.GONE);
                            empty_image.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A null or empty body is handled in the same way as an unsuccessful
                        // response below.
                        if (Tools.getUserType()==3) {
                            loadingDialog();
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                loadingDialogDismiss();
                                blur_image.setVisibility(View.VISIBLE);
                            }, 2300);
                        } else {
                            gridView.setVisibility(View.GONE);
                            empty_image.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (Tools.getUserType()==3) {
                        loadingDialog();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            loadingDialogDismiss();
                            blur_image.setVisibility(View.VISIBLE);
                        }, 2300);
                    } else {
                        gridView.setVisibility(View.GONE);
                        empty_image.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ApiPost>> call, @NonNull Throwable t) {
                loadingDialogDismiss();
                // The toast waits 1300 ms after the dialog closes and uses the application context
                // rather than the activity.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Tools.errorToastMessage(getApplicationContext(), getString(R.string.user_not_found));
                }, 1300);

            }
        });
    }

    public void loadingDialog() {
        // Showing is skipped once the activity is finishing or destroyed, since a dialog on a
        // closed window can fail; this matters for the delayed handler and network callbacks that
        // call it.
        if (!isFinishing() && !isDestroyed()) {
            loading = new Dialog(PostListActivity.this);
            loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loading.setContentView(R.layout.dialog_loading);
            loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loading.show();
        }
    }

    /**
     * Dismisses only the dialog last stored by loadingDialog; a null reference means none was ever
     * shown.
     */
    public void loadingDialogDismiss() {
        if (loading!=null) {
            loading.dismiss();
        }
    }

    /**
     * Closes a loading dialog still showing, so it does not outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialogDismiss();
    }
}

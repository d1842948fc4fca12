/*
 * Shows a grid of a profile's highlights fetched with Retrofit, using the user key stored in
 * Prefs. Each result that has a cropped cover image becomes a ModelHighlight. The activity owns
 * the list that HighlightAdapter reads, grows it in the response callback and then raises the
 * adapter's count so the rows appear. For user types 1 and 2 no request is made: a loading dialog
 * shows for 2300 ms, then the empty view for premium users or the blurred view for others. The
 * Lottie animation and the premium button open two paywall screens.
 */
package telvotro.lastseen.inseen.anonstory.highlightshow;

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

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.client.StatisticsClient;
import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallFourActivity;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallTwoActivity;
import telvotro.lastseen.inseen.anonstory.response.ApiResponseH;
import telvotro.lastseen.inseen.anonstory.response.CoverMedia;
import telvotro.lastseen.inseen.anonstory.response.CroppedImageVersion;
import telvotro.lastseen.inseen.anonstory.response.ItemH;
import telvotro.lastseen.inseen.anonstory.service.ApiService;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HighlightListActivity extends AppCompatActivity {

    /**
     * Shared by reference with highlightAdapter; entries are appended in the network callback.
     */
    private List<ModelHighlight> modelHighlights;
    private HighlightAdapter highlightAdapter;
    private Dialog loading;
    private GridView gridView;
    /**
     * empty_image covers the no-result case, blur_image is shown to non-premium users of types 1
     * and 2, and goPremButton opens the paywall.
     */
    private RelativeLayout empty_image,blur_image,goPremButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlightlist);

        Tools.setTransparentStatusBarOnly(this);

        modelHighlights = new ArrayList<>();
        // Starting at "0" keeps the grid empty until getUserHighlights sets the real count.
        String count = "0";
        highlightAdapter = new HighlightAdapter(this, modelHighlights, count, HighlightListActivity.this);
        gridView = findViewById(R.id.selectGridView);
        gridView.setAdapter(highlightAdapter);

        empty_image = findViewById(R.id.empty_image);
        blur_image = findViewById(R.id.blur_image);

        goPremButton = findViewById(R.id.goPremButton);

        ImageView back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(v -> finish());

        // Types 1 and 2 skip the network call entirely. The delayed task is posted to the main
        // looper, so it can change views directly.
        if (Tools.getUserType() == 1 || Tools.getUserType() == 2) {
            loadingDialog();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                loadingDialogDismiss();

                if (Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) {
                    empty_image.setVisibility(View.VISIBLE);
                } else {
                    blur_image.setVisibility(View.VISIBLE);
                }

            }, 2300);
        } else {
            getUserHighlights();
        }

        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie);
        lottieAnimationView.setOnClickListener(v -> startActivity(new Intent(HighlightListActivity.this, PaywallTwoActivity.class)));

        // Premium users never see the animation that leads to PaywallTwoActivity.
        if (Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) {
            lottieAnimationView.setVisibility(View.GONE);
        }

        goPremButton.setOnClickListener(v -> startActivity(new Intent(HighlightListActivity.this, PaywallFourActivity.class)));

    }

    /**
     * Shows the loading dialog, then enqueues an asynchronous request. Retrofit on Android runs
     * both callbacks on the main thread, so they update views directly, and each first dismisses
     * the dialog.
     */
    public void getUserHighlights() {
        loadingDialog();
        Call<ApiResponseH> userHighlights = StatisticsClient.getClientTwo().create(ApiService.class).getUserHighlightsList(Prefs.getString(DetailConstants.user_pk));
        userHighlights.enqueue(new Callback<ApiResponseH>() {
            @Override
            public void onResponse(Call<ApiResponseH> call, Response<ApiResponseH> response) {
                loadingDialogDismiss();
                if (response.isSuccessful()) {
                    ApiResponseH highlightApiResponses = response.body();
                    // A null body or an empty result list goes straight to the empty view.
                    if (highlightApiResponses != null && !highlightApiResponses.getResult().isEmpty()) {
                        for (ItemH item : highlightApiResponses.getResult()) {
                            ModelHighlight modelHighlight = new ModelHighlight();
                            modelHighlight.setId(item.getId());
                            modelHighlight.setTitle(item.getTitle());

                            CoverMedia coverMedia = item.getCoverMedia();
                            // Items without cover media or a cropped image version are dropped, so
                            // the grid may hold fewer rows than the response has items. For
                            // example, 4 items where one lacks a cover give 3 rows.
                            if (coverMedia != null) {
                                CroppedImageVersion croppedImageVersion = coverMedia.getCroppedImageVersion();
                                if (croppedImageVersion != null) {
                                    modelHighlight.setUrl(croppedImageVersion.getUrl());
                                    modelHighlights.add(modelHighlight);
                                }
                            }
                        }

                        // The adapter caps its rows at this count, so the count must be raised
                        // before notifyDataSetChanged. If every item was dropped, the count stays
                        // 0 and the empty view replaces the grid.
                        int count = modelHighlights.size();
                        highlightAdapter.setCount(String.valueOf(count));
                        highlightAdapter.notifyDataSetChanged();

                        if (count == 0) {
                            gridView.setVisibility(View.GONE);
                            empty_image.setVisibility(View.VISIBLE);
                        }
                    } else {
                        gridView.setVisibility(View.GONE);
                        empty_image.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An unsuccessful HTTP status is handled the same way as an empty result.
                    gridView.setVisibility(View.GONE);
                    empty_image.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseH> call, Throwable t) {
                loadingDialogDismiss();

                // The not-found toast is posted 1300 ms later through the main looper. The grid
                // and empty view are left as they are on failure.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> Tools.errorToastMessage(getApplicationContext(), getString(R.string.user_not_found)), 1300);

            }
        });
    }

    /**
     * Each call creates a new dialog and overwrites the reference, so only the most recent one can
     * be closed through loadingDialogDismiss.
     */
    public void loadingDialog() {
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    /**
     * Does nothing if no dialog has been created yet, which lets onDestroy call it
     * unconditionally.
     */
    public void loadingDialogDismiss() {
        if (loading != null) {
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

/*
 * Shows a saved account profile and its post statistics, all read from Prefs storage, behind a
 * 1300 ms loading dialog. onCreate shows the dialog and posts a delayed task on the main-thread
 * handler. That task dismisses the dialog and calls getAllData, which reads every value, masks
 * some for non-premium users and then calls setAllData to bind them to views. Taps on the
 * animation and on both statistic blocks open PaywallTwoActivity, and the see-more button opens
 * PaywallFourActivity, whatever the premium flag.
 */
package telvotro.lastseen.inseen.anonstory.statistics;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.datas.StatisticsConstants;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallFourActivity;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallTwoActivity;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

public class StatisticsActivity extends AppCompatActivity {

    /**
     * All values stay as the strings Prefs holds; getAllData may overwrite any of them with the
     * premium-only text before binding.
     */
    private String profile_photo, username, full_name, user_category, contact_phone_number, public_email, averageCountOfLikes, averageCountOfComments, averageTimeBetweenPosts, commentsCount, likesCount, percentOfFollowersWhoComments, percentOfFollowersWhoLikes;
    private boolean is_private, is_verified, is_new, is_business;
    private RelativeLayout see_more_button;
    private LinearLayout statistic_one, statistic_two;
    private Dialog loading;
    /**
     * Bound to the main looper so the delayed load runs on the UI thread, where views may be
     * touched; onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        Tools.setTransparentStatusBarOnly(this);
        loadingDialog();
        // The click listeners and view lookups below are set synchronously in onCreate, so they
        // are ready well before this task binds data.
        handler.postDelayed(() -> {
            loadingDialogDismiss();
            getAllData();
        }, 1300);

        LottieAnimationView lottie = findViewById(R.id.lottie);
        lottie.setOnClickListener(view -> {
            Intent i = new Intent(StatisticsActivity.this, PaywallTwoActivity.class);
            startActivity(i);
        });
        // Read once at creation, so a purchase made while this screen stays open does not hide the
        // animation.
        if (Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) {
            lottie.setVisibility(View.GONE);
        }

        ImageView back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(view -> finish());

        statistic_one = findViewById(R.id.statistic_one);
        statistic_two = findViewById(R.id.statistic_two);
        see_more_button = findViewById(R.id.see_more_button);
        statistic_one.setOnClickListener(view -> {
            Intent i = new Intent(StatisticsActivity.this, PaywallTwoActivity.class);
            startActivity(i);
        });
        statistic_two.setOnClickListener(view -> {
            Intent i = new Intent(StatisticsActivity.this, PaywallTwoActivity.class);
            startActivity(i);
        });
        see_more_button.setOnClickListener(view -> {
            Intent i = new Intent(StatisticsActivity.this, PaywallFourActivity.class);
            startActivity(i);
        });

    }

    private void getAllData() {
        profile_photo = Prefs.getString(UserConstants.profile_photo);
        username = Prefs.getString(UserConstants.username);
        full_name = Prefs.getString(UserConstants.full_name);
        user_category = Prefs.getString(DetailConstants.user_category);
        contact_phone_number = Prefs.getString(DetailConstants.contact_phone_number);
        public_email = Prefs.getString(DetailConstants.public_email);

        averageCountOfLikes = Prefs.getString(StatisticsConstants.averageCountOfLikes);
        averageCountOfComments = Prefs.getString(StatisticsConstants.averageCountOfComments);
        averageTimeBetweenPosts = Prefs.getString(StatisticsConstants.averageTimeBetweenPosts);
        commentsCount = Prefs.getString(StatisticsConstants.commentsCount);
        likesCount = Prefs.getString(StatisticsConstants.likesCount);
        percentOfFollowersWhoComments = Prefs.getString(StatisticsConstants.percentOfFollowersWhoComments);
        percentOfFollowersWhoLikes = Prefs.getString(StatisticsConstants.percentOfFollowersWhoLikes);

        is_private = Prefs.getBoolean(UserConstants.is_private);
        is_verified = Prefs.getBoolean(UserConstants.is_verified);
        is_new = Prefs.getBoolean(DetailConstants.is_new);
        is_business = Prefs.getBoolean(DetailConstants.is_business);

        // Non-premium users never see the stored email or phone; both are replaced whatever was
        // saved.
        if (!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) {
            public_email = getString(R.string.only_premium);
            contact_phone_number = getString(R.string.only_premium);
        }
        // An empty or missing category falls back to the fixed literal shown, not to a string
        // resource.
        if (user_category == null
                || user_category.equals("")) {
            user_category = "Kişisel";
        }

        // Masking of the seven statistics depends only on averageCountOfLikes. For a non-premium
        // user, "0", "" or null replaces all seven with the premium-only text, while a stored "12"
        // leaves all seven showing their saved values.
        if (!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) {
            if (averageCountOfLikes == null
                    || averageCountOfLikes.equals("0")
                    || averageCountOfLikes.equals("")) {
                averageCountOfLikes = getString(R.string.only_premium);
                averageCountOfComments = getString(R.string.only_premium);
                averageTimeBetweenPosts = getString(R.string.only_premium);
                commentsCount = getString(R.string.only_premium);
                likesCount = getString(R.string.only_premium);
                percentOfFollowersWhoComments = getString(R.string.only_premium);
                percentOfFollowersWhoLikes = getString(R.string.only_premium);
            }
        }
        setAllData();
    }

    private void setAllData() {
        CircularImageView profile_photo_image = findViewById(R.id.profile_photo);
        // Glide shows the placeholder while loading, and also when profile_photo is null.
        Glide.with(this).load(profile_photo).placeholder(R.drawable.default_profile_photo).into(profile_photo_image);
        TextView full_name_text = findViewById(R.id.full_name_text);
        // An empty stored name hides the text view instead of leaving a blank line.
        full_name_text.setVisibility((full_name.isEmpty() ? View.GONE : View.VISIBLE));
        full_name_text.setText(full_name);

        ImageView is_verified_image = findViewById(R.id.is_verified_image);
        is_verified_image.setVisibility((is_verified ? View.VISIBLE : View.GONE));

        TextView username_text = findViewById(R.id.username_text);
        username_text.setText(username);

        TextView is_new_text = findViewById(R.id.is_new_text);
        is_new_text.setText((is_new ? getString(R.string.yeni) : getString(R.string.eski)));
        TextView is_business_text = findViewById(R.id.is_business_text);
        is_business_text.setText((is_business ? getString(R.string.letme) : getString(R.string.ki_isel)));
        TextView is_private_text = findViewById(R.id.is_private_text);
        is_private_text.setText((is_private ? getString(R.string.gizli) : getString(R.string.a_k)));

        TextView user_category_text = findViewById(R.id.user_category_text);
        user_category_text.setText(user_category);

        setText(R.id.contact_phone_number_text, contact_phone_number);
        setText(R.id.public_email_text, public_email);
        // String.valueOf leaves a non-null String unchanged and turns null into the text "null".
        setText(R.id.averageCountOfLikesText, String.valueOf(averageCountOfLikes));
        setText(R.id.averageCountOfCommentsText, String.valueOf(averageCountOfComments));
        setText(R.id.averageTimeBetweenPostsText, String.valueOf(averageTimeBetweenPosts));
        setText(R.id.commentsCountText, commentsCount);
        setText(R.id.likesCountText, likesCount);
        // The % prefix is added only for premium users. Non-premium users get the raw value, which
        // is either the premium-only text or, when the average was nonzero, the stored number. For
        // example, a premium user with "4.5" stored sees "%4.5".
        if (!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) {
            setText(R.id.percentOfFollowersWhoCommentsText, percentOfFollowersWhoComments);
            setText(R.id.percentOfFollowersWhoLikesText, percentOfFollowersWhoLikes);
        } else {
            setText(R.id.percentOfFollowersWhoCommentsText, "%" + percentOfFollowersWhoComments);
            setText(R.id.percentOfFollowersWhoLikesText, "%" + percentOfFollowersWhoLikes);
        }
    }

    /**
     * The id must name a TextView in activity_stats; the cast fails on any other view type.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id))
                .setText(text);
    }

    /**
     * Each call builds a new Dialog and replaces the stored reference, so a later dismiss reaches
     * only the latest one. The transparent window background leaves only dialog_loading's own
     * content visible.
     */
    public void loadingDialog() {
        loading = new Dialog(StatisticsActivity.this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    /**
     * The guard lets this run when no dialog was built or the dialog is already closed, as in
     * onDestroy after the delayed task has dismissed it.
     */
    public void loadingDialogDismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * A screen closed within the 1300 ms binds nothing and leaves no dialog behind.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, which here is
        // the one delayed load.
        handler.removeCallbacksAndMessages(null);
        loadingDialogDismiss();
    }

}

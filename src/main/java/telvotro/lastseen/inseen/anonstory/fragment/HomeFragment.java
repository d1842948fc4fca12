package telvotro.lastseen.inseen.anonstory.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.ProfileActivity;
import telvotro.lastseen.inseen.anonstory.ProfilePhotoActivity;
import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.StartActivity;
import telvotro.lastseen.inseen.anonstory.admob.InterstitialAdLoader;
import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.highlightshow.HighlightListActivity;
import telvotro.lastseen.inseen.anonstory.lastactivities.LastActivitiesActivity;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallOneActivity;
import telvotro.lastseen.inseen.anonstory.postshow.PostListActivity;
import telvotro.lastseen.inseen.anonstory.statistics.StatisticsActivity;
import telvotro.lastseen.inseen.anonstory.storyshow.StoryListActivity;
import telvotro.lastseen.inseen.anonstory.tools.CheckData;
import telvotro.lastseen.inseen.anonstory.tools.GetDetailData;
import telvotro.lastseen.inseen.anonstory.tools.GetStatisticData;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Home screen showing the cached profile from Prefs. Each feature tile opens its activity and, for
 * non-premium users, an interstitial ad.
 */
public class HomeFragment extends Fragment {

    private TextView username_text, full_name_text, bio_text, post_count_text, following_count_text, follower_count_text, last_text;
    private ImageView verified, profile_photo;
    private LinearLayout reload_lyt;
    private InterstitialAdLoader interstitialAdLoader;

    private Dialog notification_dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment, container, false);

        // Views must be bound before any listener or setData touches them.
        includeItems(v);

        //Interstitial Loader
        interstitialAdLoader = new InterstitialAdLoader(requireActivity());

        //Profile Picture
        RelativeLayout profilePhoto = v.findViewById(R.id.profilePhotos);
        // The tap either refreshes detail data or opens ProfilePhotoActivity, depending on how old
        // the cached details are.
        profilePhoto.setOnClickListener(view -> timeTestUserInfo(true));

        //Stories Show
        RelativeLayout showStory = v.findViewById(R.id.show_story);
        showStory.setOnClickListener(view -> {
            // Without a stored user_pk, this tap only fetches detail data and the story list is
            // not opened yet. Any "@" is stripped from the stored username before the fetch.
            if(Prefs.getString(DetailConstants.user_pk) == null || Prefs.getString(DetailConstants.user_pk).equals(""))
                new GetDetailData(requireContext(), Prefs.getString(UserConstants.username).replace("@", ""), false).getUserProfile();
            else {
                startActivity(new Intent(requireContext(), StoryListActivity.class));
                if(!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) interstitialAdLoader.showInterstitialAd();
            }
        });

        //Posts Show
        RelativeLayout showPost = v.findViewById(R.id.show_post);
        showPost.setOnClickListener(view -> {
            startActivity(new Intent(requireContext(), PostListActivity.class));
            if(!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) interstitialAdLoader.showInterstitialAd();
        });

        //Highlights Show
        RelativeLayout showHighlight = v.findViewById(R.id.show_highlight);
        showHighlight.setOnClickListener(view -> {
            startActivity(new Intent(requireContext(), HighlightListActivity.class));
            if(!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) interstitialAdLoader.showInterstitialAd();
        });

        //Statistics Show
        RelativeLayout showStatistic = v.findViewById(R.id.show_statistics);
        showStatistic.setOnClickListener(view -> {
            // Statistics open only once detail_last_update is stored. Otherwise this tap just
            // starts the statistics fetch.
            if(Prefs.getString(DetailConstants.detail_last_update,"").isEmpty() || Prefs.getString(DetailConstants.detail_last_update,"").equals(""))
                new GetStatisticData(requireContext(), Prefs.getString(UserConstants.username).replace("@", "")).getUserProfile();
            else {
                startActivity(new Intent(requireContext(), StatisticsActivity.class));
                if(!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) interstitialAdLoader.showInterstitialAd();
            }
        });

        //Last Activities Show
        RelativeLayout showLastActivities = v.findViewById(R.id.show_last_activities);
        showLastActivities.setOnClickListener(view -> {
            startActivity(new Intent(requireContext(), LastActivitiesActivity.class));
            if(!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) interstitialAdLoader.showInterstitialAd();
        });

        //Premium Btn
        LinearLayout premiumLyt = v.findViewById(R.id.premiumLyt);
        premiumLyt.setOnClickListener(view -> startActivity(new Intent(requireContext(), PaywallOneActivity.class)));
        // Premium users never see the upgrade button.
        if(Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) premiumLyt.setVisibility(View.GONE);

        //Go Menu Btn
        ImageView goProfile = v.findViewById(R.id.go_menu);
        goProfile.setOnClickListener(view -> startActivity(new Intent(requireContext(), ProfileActivity.class)));

        //Change User Btn
        RelativeLayout changeUser = v.findViewById(R.id.change_user);
        changeUser.setOnClickListener(view -> {
            // Wipes every Prefs key, including all UserConstants values. finishAffinity then
            // closes this task's activities before StartActivity opens.
            Prefs.clear();
            requireActivity().finishAffinity();
            startActivity(new Intent(requireContext(), StartActivity.class));
            if(!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) interstitialAdLoader.showInterstitialAd();
        });

        checkNotificationPermission();

        return v;
    }
    private void checkNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Older versions skip the
        // prompt entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String permission = "android.permission.POST_NOTIFICATIONS";
            if(requireContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                showNotificationDialog();
            }
        }
    }
    private void showNotificationDialog() {
        notification_dialog = new Dialog(requireContext());
        notification_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notification_dialog.setContentView(R.layout.dialog_notification);
        notification_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        notification_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog can't be dismissed by back or an outside tap, so only the close or allow
        // button ends it.
        notification_dialog.setCancelable(false);

        RelativeLayout allow_lyt = notification_dialog.findViewById(R.id.goAllowBtn);
        ImageView canceled = notification_dialog.findViewById(R.id.close);

        canceled.setOnClickListener(v -> notification_dialog.dismiss());

        allow_lyt.setOnClickListener(v -> {
            String permission = "android.permission.POST_NOTIFICATIONS";
            // Request code 22. The result goes to the hosting activity because the request is made
            // through it.
            ActivityCompat.requestPermissions(requireActivity(), new String[]{permission}, 22);
            notification_dialog.dismiss();
        });

        notification_dialog.show();
    }
    private void includeItems(View v) {
        //Find Items
        username_text  = v.findViewById(R.id.usernameText);
        full_name_text  = v.findViewById(R.id.nameText);
        bio_text = v.findViewById(R.id.bioText);
        post_count_text  = v.findViewById(R.id.postCount);
        following_count_text  = v.findViewById(R.id.followingCount);
        follower_count_text  = v.findViewById(R.id.followersCount);
        last_text = v.findViewById(R.id.last_text);
        verified = v.findViewById(R.id.userVerifed);
        profile_photo = v.findViewById(R.id.profilePhoto);
        reload_lyt = v.findViewById(R.id.reload_lyt);
        reload_lyt.setOnClickListener(view -> {
            String username = Prefs.getString(UserConstants.username);
            new CheckData(requireActivity(), username.replace("@", "")).getUserInfo();
        });

        // Runs after all views, including reload_lyt, are assigned, since setData schedules
        // timeTest, which uses reload_lyt.
        setData();
    }
    private void setData() {
        username_text.setText(Prefs.getString(UserConstants.username));
        full_name_text.setText(Prefs.getString(UserConstants.full_name));
        bio_text.setText(Prefs.getString(UserConstants.bio));
        post_count_text.setText(Prefs.getString(UserConstants.post_count));
        // Follower and following counts go through Tools.prettyCount, while the post count is
        // shown as stored.
        following_count_text.setText(Tools.prettyCount(Prefs.getString(UserConstants.following_count)));
        follower_count_text.setText(Tools.prettyCount(Prefs.getString(UserConstants.followers_count)));
        last_text.setText(getString(R.string.last_update) + Prefs.getString(UserConstants.last_update));
        if(Prefs.getBoolean(UserConstants.is_verified)) verified.setVisibility(View.VISIBLE);
        Glide.with(this).load(Prefs.getString(UserConstants.profile_photo)).placeholder(R.drawable.default_profile_photo).into(profile_photo);

        // The reload button's visibility is decided 30 seconds after the view is built, on the
        // main thread.
        handler.postDelayed(this::timeTest, 30000L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
    private void timeTest() {
        String last_update_date = Prefs.getString(UserConstants.last_update);

        // Missing timestamp means no profile data yet, so reload is offered.
        if(last_update_date == null || last_update_date.isEmpty()) {
            reload_lyt.setVisibility(View.VISIBLE); // No Data
        }

        else {
            Date currentDate = Calendar.getInstance().getTime();
            // The pattern must match how last_update is written. Month names depend on the device
            // locale, so a string stored under another locale may fail to parse; reload is then
            // offered.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault());

            try {
                Date last_update_date_format = simpleDateFormat.parse(last_update_date);
                // True means the cached data counts as stale.
                if (Tools.printDifferenceInApp(last_update_date_format, currentDate))
                    reload_lyt.setVisibility(View.VISIBLE); // Data is old reload

                else
                    reload_lyt.setVisibility(View.GONE); // Data is new not show reload

            } catch (ParseException e) {
                reload_lyt.setVisibility(View.VISIBLE); // Unreadable date reload
            }
        }
    }
    /**
     * isProfilePhoto is passed to GetDetailData so the fetch knows the request came from the
     * profile photo tap.
     */
    private void timeTestUserInfo(boolean isProfilePhoto) {
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("HH:mm - dd MMM yyyy", Locale.getDefault());
        String last_update_date = Prefs.getString(DetailConstants.detail_last_update);

        // An empty detail timestamp means details were never fetched.
        if (last_update_date.equals("")) {
            new GetDetailData(requireContext(), Prefs.getString(UserConstants.username).replace("@", ""), isProfilePhoto).getUserProfile();
        }
        else {
            try {
                Date last_update_date_format = simpleDateFormat.parse(last_update_date);

                // parse can return null. That is handled like missing data and triggers a fresh
                // fetch.
                if(last_update_date_format == null) {
                    new GetDetailData(requireContext(), Prefs.getString(UserConstants.username).replace("@", ""), isProfilePhoto).getUserProfile();
                }
                else if (Tools.printDifferenceDetail(last_update_date_format, currentDate)) {
                    new GetDetailData(requireContext(), Prefs.getString(UserConstants.username).replace("@", ""), isProfilePhoto).getUserProfile();  //Update Now
                }
                else {
                    startActivity(new Intent(getContext(), ProfilePhotoActivity.class));
                    if(!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) interstitialAdLoader.showInterstitialAd();
                }

            } catch (ParseException e) {
                // A timestamp that doesn't parse, for example after a language change, is handled
                // like missing data.
                new GetDetailData(requireContext(), Prefs.getString(UserConstants.username).replace("@", ""), isProfilePhoto).getUserProfile();
            }
        }
    }
}

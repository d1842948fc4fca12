/*
 * Shows the profile that an earlier lookup stored in preferences: name, username, bio, counts,
 * verified badge and photo. The user can then confirm or cancel it. Confirming takes one of two
 * paths. Normally it marks the user logged in with a formatted timestamp and starts the main
 * screen. When the stored review flag is set, it asks GetDetailData for that username's profile
 * instead. The review flag is read once in onCreate and decides both the click branch and the
 * button labels, so preferences must already hold these values when this screen starts.
 */
package telvotro.lastseen.inseen.anonstory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.datas.RemoteStrings;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.tools.GetDetailData;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CheckActivity extends AppCompatActivity {
    
     /**
      * Filled once in onCreate from preferences; nothing updates them later.
      */
     private TextView postCount, followersCount, followingCount, nameText, userNameText, bioText;
     /**
      * Copy of the review flag taken in onCreate, so a change in preferences while this screen is
      * open does not change the click behaviour.
      */
     private boolean inReview;
    private CircularImageView profilePhoto;
    
    private ImageView verified;
    @Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_check);
        Tools.setTransparentStatusBarOnly(this);

profilePhoto=findViewById(R.id.profilePhoto);
postCount=findViewById(R.id.postCount);
followersCount=findViewById(R.id.followersCount);
followingCount=findViewById(R.id.followingCount);
nameText=findViewById(R.id.nameText);
userNameText=findViewById(R.id.usernameText);
bioText=findViewById(R.id.bioText);
verified=findViewById(R.id.userVerifed);

userNameText.setText(Prefs.getString(UserConstants.username));
nameText.setText(Prefs.getString(UserConstants.full_name));
bioText.setText(Prefs.getString(UserConstants.bio));
 // The post count is shown as stored, while the following and follower counts pass through
 // Tools.prettyCount first.
 postCount.setText(Prefs.getString(UserConstants.post_count));
 followingCount.setText(Tools.prettyCount(Prefs.getString(UserConstants.following_count)));
 followersCount.setText(Tools.prettyCount(Prefs.getString(UserConstants.followers_count)));
 
 // The badge is only ever made visible here, so the layout's default visibility decides what
 // unverified users see.
 if (Prefs.getBoolean(UserConstants.is_verified)) {
 verified.setVisibility(View.VISIBLE);
 }
 
 // The placeholder stays in the view until Glide finishes loading the stored photo URL.
 Glide.with(this)
.load(Prefs.getString(UserConstants.profile_photo)) 
.placeholder(R.drawable.default_profile_photo) 
.into(profilePhoto);

// Cancel only closes this screen, returning to whichever screen started it.
findViewById(R.id.cancel_user).setOnClickListener(view-> finish());

        // Check whether the app is in review mode.
        inReview = Prefs.getBoolean(RemoteStrings.inReview); 

findViewById(R.id.selectUserLinearLyt).setOnClickListener(view -> {

            if (!inReview) {

            // Get current time and date.
            Date date = Calendar.getInstance().getTime();

            // Formats as hour and minute, then day, abbreviated month and year, with month names
            // taken from the device locale.
            SimpleDateFormat cal = new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault());
            String time = cal.format(date);

            // Set user data to local storage.
            Prefs.putBoolean(UserConstants.is_login, true);
            // This string is what the app keeps as the time of the last update.
            Prefs.putString(UserConstants.last_update, time);
                
            // Direct to main activity.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finishAffinity closes this screen and those below it in the task, so pressing back
            // on MainActivity does not return to the lookup flow.
            finishAffinity();
            } else {
             // Get user details if in review mode.
             new GetDetailData(this,
            Prefs.getString(UserConstants.username).replace("@", ""),
            true).getUserProfile();
            }
        });

// Both branches show the select button; review mode also relabels the cancel and confirm texts.
if(inReview) {
        findViewById(R.id.selectUserButton).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.cancel_user_text)).setText("TRY AGAIN"); 
        ((TextView) findViewById(R.id.confirm_button_text)).setText("SHOW PHOTO");
} else {
// Else make the select user button visible.
        findViewById(R.id.selectUserButton).setVisibility(View.VISIBLE);
}
} // onCreate end

} // class end

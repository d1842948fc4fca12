/*
 * Takes a username, checks it and starts a GetData lookup. Meanwhile a single-thread scheduler
 * runs a shine animation across the select button every two seconds. The keyboard's Go action goes
 * through the same click handler as the button. Outside review mode, every stored preference is
 * cleared before each lookup.
 */
package telvotro.lastseen.inseen.anonstory;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.datas.RemoteStrings;
import telvotro.lastseen.inseen.anonstory.tools.GetData;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirstPageActivity extends AppCompatActivity{
private RelativeLayout selectUserLinearLyt;
private boolean inReview;
private ImageView shineAnimationView;
/**
 * Owned by this activity and shut down in onDestroy, so it stops posting animations once the
 * screen is gone.
 */
private ScheduledExecutorService executor;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_first_page);
Tools.setTransparentStatusBarOnly(this);
                      
TextInputEditText userNameText = findViewById(R.id.usernameText);
userNameText.requestFocus();
selectUserLinearLyt = findViewById(R.id.selectUserButton);
shineAnimationView = findViewById(R.id.shine);

// Create a ScheduledExecutorService to execute the shineStart method periodically.
executor = Executors.newSingleThreadScheduledExecutor();
// The first run comes after two seconds, then one every two seconds; each run hops to the UI
// thread because views may only be animated there.
executor.scheduleAtFixedRate(() -> runOnUiThread(this::shineStart), 2, 2, TimeUnit.SECONDS);

userNameText.setOnEditorActionListener((v, actionId, event) -> {
if (actionId == EditorInfo.IME_ACTION_GO) {
// performClick runs the same checks and lookup as tapping the button.
selectUserLinearLyt.performClick();
// Hide soft keyboard.
InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
// toggleSoftInput flips keyboard visibility; the keyboard is open while typing, so this hides it.
inputMethodManager.toggleSoftInput(0, 0);
return true;
}
// Other editor actions return false and are left to default handling.
return false;
});

selectUserLinearLyt.setOnClickListener(v -> {
String username = String.valueOf(userNameText.getText());

// Empty input, input with a space and input containing "https" all get the same error. For
// example, "john doe" is rejected, while "@john" becomes "john".
if (username.isEmpty()) {
userNameText.setError(getString(R.string.username_check));
} else if (username.contains(" ")) {
userNameText.setError(getString(R.string.username_check));
} else if (username.contains("https")) {
userNameText.setError(getString(R.string.username_check));
} else if (username.contains("@")) {
getData(username.replace("@", ""));
} else {
getData(username);
}
});
         
// Read before any click can reach getData, because clicks only arrive after onCreate returns.
inReview = Prefs.getBoolean(RemoteStrings.inReview); 
  
} // onCreate end

    private void getData(String username) {
 
        if (!inReview) {
        // Clear stored data unless in review mode.
        Prefs.clear();
        }

        // The "@" removal repeats the one in the click handler, so every path hands GetData a bare
        // name.
        new GetData(this, username.replace("@", "")).getUserInfo();
    }
        
private void shineStart() {
// Slides the shine view by the button's width plus its own width, so it travels right across the
// button.
TranslateAnimation translateAnimation = new TranslateAnimation(0, selectUserLinearLyt.getWidth() + shineAnimationView.getWidth(), 0, 0);
translateAnimation.setDuration(700);
// Without fill-after, the view snaps back to its start when the 700 ms run ends, ready for the
// next scheduled run.
translateAnimation.setFillAfter(false);
translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
shineAnimationView.startAnimation(translateAnimation);
}

@Override
protected void onDestroy() {
super.onDestroy();
// shutdownNow cancels the repeating task so it no longer posts to a destroyed activity.
executor.shutdownNow();
}

} // AppCompatActivity end

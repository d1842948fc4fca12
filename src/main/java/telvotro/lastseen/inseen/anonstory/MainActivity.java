package telvotro.lastseen.inseen.anonstory;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.fragment.HomeFragment;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallFourActivity;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

public class MainActivity extends AppCompatActivity {
    
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_main);
Tools.setTransparentStatusBarOnly(this);

// A recreated screen gets its home fragment back from the saved state.
if (savedInstanceState == null) {
HomeFragment homeFragment = new HomeFragment();
getSupportFragmentManager().beginTransaction().add(R.id.fragmentHolder, homeFragment, "LOGIN_TAG").commit();
}
// Check if the user is not premium. If so, then open the PaywallFourActivity.
if (!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) {
Intent intent = new Intent(this, PaywallFourActivity.class);
startActivity(intent);
}
}
}

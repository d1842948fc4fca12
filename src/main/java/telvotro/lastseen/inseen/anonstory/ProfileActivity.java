/*
 * Shows the stored name, username and photo and offers account actions: switching profile, opening
 * the paywall, restoring purchases, sending feedback by email and opening the privacy policy in a
 * browser. Restoring asks the purchases SDK for customer info and writes the premium flag that
 * this and other screens read from preferences. The premium button is hidden only according to the
 * flag value read at creation. A restore while this screen is open therefore does not hide the
 * button until the screen is created again.
 */
package telvotro.lastseen.inseen.anonstory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pixplicity.easyprefs.library.Prefs;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallFiveActivity;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

public class ProfileActivity extends AppCompatActivity {
    
    private TextView name_text,username_text;
    private CircularImageView profile_photo;
    private RelativeLayout change_profile;
    private LinearLayout be_premium,restore_purchase,give_feedback,privacy_policy;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_profile);
Tools.setTransparentStatusBarOnly(this);      

change_profile=findViewById(R.id.change_profile);
be_premium=findViewById(R.id.be_premium);
restore_purchase=findViewById(R.id.restore_purcashe);
give_feedback=findViewById(R.id.give_feedback);
privacy_policy=findViewById(R.id.privacy_profile);
name_text=findViewById(R.id.nameText);
username_text=findViewById(R.id.usernameText);
profile_photo=findViewById(R.id.profile_photo);  

name_text.setText(Prefs.getString(UserConstants.full_name));
username_text.setText(Prefs.getString(UserConstants.username));
                
findViewById(R.id.back_button).setOnClickListener(view-> finish());

Glide.with(this)
.load(Prefs.getString(UserConstants.profile_photo)) 
.placeholder(R.drawable.default_profile_photo) 
.into(profile_photo);

change_profile.setOnClickListener(view-> {
// Wipes every value stored through Prefs, the premium flag included, before starting over at
// StartActivity.
Prefs.clear();
// Closing this task's screens first means StartActivity opens with no earlier screen behind it.
finishAffinity();
Intent intent = new Intent(this, StartActivity.class);
startActivity(intent);
});

be_premium.setOnClickListener(view-> {
Intent intent = new Intent(this, PaywallFiveActivity.class);
startActivity(intent);
});

// Read once here; later writes from restoreSubscription do not change the button's visibility.
boolean isPremium = Prefs.getBoolean(ProfileConstants.prefUserIsPremium);
if (isPremium) {
be_premium.setVisibility(View.GONE);
}

restore_purchase.setOnClickListener(view-> {
restoreSubscription();
});  

give_feedback.setOnClickListener(view-> {
Intent emailApp = new Intent(android.content.Intent.ACTION_SEND);
emailApp.setType("text/plain");
// EXTRA_EMAIL expects an array of recipient addresses.
emailApp.putExtra(android.content.Intent.EXTRA_EMAIL,
new String[]{"support@mail.example"});
emailApp.putExtra(android.content.Intent.EXTRA_SUBJECT, "InSeen App FeedBack");
// The chooser lets the user pick which app sends the message; its title is left empty.
startActivity(Intent.createChooser(emailApp, ""));
});  
  
privacy_policy.setOnClickListener(view-> {
Intent browserIntent = new Intent(Intent.ACTION_VIEW,
Uri.parse("https://privacy.example/policy"));
startActivity(browserIntent);
});             
} // onCreate end

 private void restoreSubscription() {
 
// The callback arrives later and only writes the flag; nothing on screen is refreshed.
Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
@Override
public void onReceived(@NonNull CustomerInfo purchaserInfo) {

// Check the entitlement for PremiumOne.
EntitlementInfo entitlementOne = purchaserInfo.getEntitlements().get("PremiumOne");
// Entitlements are checked in the order PremiumOne, PremiumTwo, PremiumThree, and the first active
// one sets premium and returns. For example, if only PremiumTwo is active, the second check stops
// the search.
if (entitlementOne != null && entitlementOne.isActive()) {
Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
return;
}

// Check the entitlement for PremiumTwo.
EntitlementInfo entitlementTwo = purchaserInfo.getEntitlements().get("PremiumTwo");
if (entitlementTwo != null && entitlementTwo.isActive()) {
Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
return;
}

// Check the entitlement for PremiumThree.
EntitlementInfo entitlementThree = purchaserInfo.getEntitlements().get("PremiumThree");
if (entitlementThree != null && entitlementThree.isActive()) {
Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
return;
}
// Reached only when none of the three entitlements is active, so a lapsed subscription turns the
// flag off.
Prefs.putBoolean(ProfileConstants.prefUserIsPremium, false);
}

@Override
public void onError(@NonNull PurchasesError purchasesError) {
// Any restore error also writes false, overwriting a premium flag that was true before.
Prefs.putBoolean(ProfileConstants.prefUserIsPremium, false);
}
});
} // restoreSubscription end
    
}

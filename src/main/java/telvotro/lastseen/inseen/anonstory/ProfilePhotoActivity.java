/*
 * Displays a zoomable profile photo. The load button swaps in a larger image, and later taps
 * either download it to the public Pictures folder or close the screen. Image URLs come from an
 * ImageUrlData extra or, without one, from four stored preference keys. Index 0 is shown first;
 * index 3 is the larger image, or index 2 when there are fewer than four URLs. The text of
 * improve_text acts as the state: it starts at its initial value, then becomes "Download", or
 * "BACK" in review mode. One Tools loading dialog is opened before each load and dismissed on
 * every way the load can end. Storage permission goes through the CheckPermission callbacks before
 * the download runs on a background thread.
 */
package telvotro.lastseen.inseen.anonstory;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jsibbold.zoomage.ZoomageView;
import com.pixplicity.easyprefs.library.Prefs;

import es.dmoral.toasty.Toasty;

import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.datas.RemoteStrings;
import telvotro.lastseen.inseen.anonstory.models.ImageUrlData;
import telvotro.lastseen.inseen.anonstory.tools.CheckPermission;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ProfilePhotoActivity extends AppCompatActivity implements CheckPermission.PermissionCallback,
CheckPermission.PermissionResultCallback,
CheckPermission.PermissionDialogCallback {
    
/**
 * Holds the loading dialog that every load and download path opens and dismisses.
 */
private Tools tools;
private boolean inReview;
private ZoomageView zoomageView;    
/**
 * The first load needs at least one entry, and the larger-image pick needs at least three.
 */
private List<String> urls;
private TextView improve_text;
private RelativeLayout load_full_hd;
private ImageView shineAnimationView;
    
private CheckPermission checkPermission;
private ScheduledExecutorService shineService;
private boolean isPermissionDenied = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.profile_photo_activity);
Tools.setTransparentStatusBarOnly(this);

zoomageView = findViewById(R.id.zoom_image_view);
improve_text=findViewById(R.id.improve_text);       
inReview = Prefs.getBoolean(RemoteStrings.inReview);
  
// Without this extra, the list falls back to the four stored photo URLs in fixed order.
ImageUrlData imageData = getIntent().getParcelableExtra("imageUrlData");

if (imageData != null) {
  
urls = imageData.getUrls();

} else {
  
urls = new ArrayList<>();
urls.add(Prefs.getString(DetailConstants.get_profile_photo_one));
urls.add(Prefs.getString(DetailConstants.get_profile_photo_two));
urls.add(Prefs.getString(DetailConstants.get_profile_photo_three));
urls.add(Prefs.getString(DetailConstants.get_profile_photo_four));

}
 
// The dialog appears at once and is dismissed by the Glide listener however the first load ends.
tools = new Tools();
tools.loadingDialog(this);
       
load_full_hd = findViewById(R.id.load_full_hd);
shineAnimationView = findViewById(R.id.shine);
shineService = Executors.newSingleThreadScheduledExecutor();
shineService.scheduleAtFixedRate(() -> runOnUiThread(this::shineStart), 2, 2, TimeUnit.SECONDS);  

LottieAnimationView lottieAnimationView = findViewById(R.id.lottie);

// The paywall animation is hidden when in review mode or when the user is premium.
lottieAnimationView.setOnClickListener(view-> {
  
Tools.goMainPaywall(this);

});
 
if (inReview) {
lottieAnimationView.setVisibility(View.GONE);
}

boolean isPremium = Prefs.getBoolean(ProfileConstants.prefUserIsPremium);

if (isPremium) {
lottieAnimationView.setVisibility(View.GONE);
}
        
Glide.with(this)
.load(urls.get(0))
.listener(new RequestListener<Drawable>() {
@Override
public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
  
tools.loadingDialogDismiss();
// Returning false lets Glide carry on with its own handling, such as showing the failure or
// placing the image in the view.
return false;

}

@Override
public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
  
tools.loadingDialogDismiss();
return false;

}
})
.into(zoomageView);  
    

load_full_hd.setOnClickListener(view-> {
  
tools.loadingDialog(this);
// The dialog opens at once and loadFullHd runs 1700 ms later on the main thread, so the loading
// state shows for at least that long.
new Handler(Looper.getMainLooper()).postDelayed(this::loadFullHd, 1700);

});
        
checkPermission = new CheckPermission(this, this, this, this);

} // onCreate end

private void loadFullHd() {
  
// The flow is keyed on the label text, so changing these strings changes which branch runs.
if (improve_text.getText().equals("BACK")) {

finish();

} else if (improve_text.getText().equals("Download")) {

if (!checkPermission.isStoragePermissionGranted()) {
checkPermission.checkStoragePermission();
// The dialog is dismissed now because the download only continues later, through a permission
// callback.
tools.loadingDialogDismiss();

} else {
    performActionWithPermission();

}

} else {

// The label changes before the load starts, so the next tap downloads or closes the screen even if
// this load fails.
if (!inReview) {
improve_text.setText("Download");
} else {
improve_text.setText("BACK");
}

// A list of four URLs uses index 3 and a list of three uses index 2; with fewer than three, the
// list access throws.
String newImageUrl = urls.size() >= 4 ? urls.get(3) : urls.get(2);

Glide.with(this)
.load(newImageUrl)
.listener(new RequestListener<Drawable>() {
@Override
public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

tools.loadingDialogDismiss();
return false;

}

@Override
public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

tools.loadingDialogDismiss();
return false;

}
})
.into(zoomageView);

}

}
        
@Override
public void onPermissionGranted(int requestCode) {
  
// Only the storage request code leads to the download.
if (requestCode == CheckPermission.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE) {
                          
performActionWithPermission();

} 

}

@Override
public void onPermissionDenied(int requestCode) {

tools.loadingDialogDismiss();
}     

private void performActionWithPermission() {
// A fresh single-thread executor is made for each download; shutdown after execute lets the queued
// task finish and then releases the thread.
ExecutorService executor = Executors.newSingleThreadExecutor();
executor.execute(() -> {
Bitmap bitmap = null;
String newImageUrl = urls.size() >= 4 ? urls.get(3) : urls.get(2);
try {
// A network failure leaves the bitmap null, which is reported on the UI thread with the error
// toast.
bitmap = downloadImage(newImageUrl);
} catch (IOException e) {
e.printStackTrace();
}

final Bitmap finalBitmap = bitmap;

// Dismissing the dialog, saving, scanning, opening and toasting all run back on the UI thread.
runOnUiThread(() -> {
tools.loadingDialogDismiss();

if (finalBitmap != null) {
try {
// The file is written first, then the media scanner is told, then a viewer opens it; the success
// toast shows only if none of these threw an IOException.
String savedImagePath = saveImageToGallery(finalBitmap);
updateGallery(savedImagePath);
openImage(savedImagePath);
Toasty.success(getApplicationContext(), getString(R.string.foto_raf_ba_ar_yla_indirildi_ve_kaydedildi), Toast.LENGTH_SHORT).show();
} catch (IOException e) {
e.printStackTrace();
Toasty.warning(getApplicationContext(), getString(R.string.foto_raf_kaydedilemedi) + e.getMessage(), Toast.LENGTH_SHORT).show();
}
} else {
Toasty.error(getApplicationContext(), getString(R.string.foto_raf_indirilemedi), Toast.LENGTH_SHORT).show();
}
});
});
executor.shutdown();
}

private Bitmap downloadImage(String url) throws IOException {
HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
connection.connect();
// try-with-resources closes the stream; decodeStream returns null for data it cannot decode, which
// also ends in the error toast.
try (InputStream input = connection.getInputStream()) {
return BitmapFactory.decodeStream(input);
}
}
    
private void openImage(String imagePath) {
Intent intent = new Intent();
intent.setAction(Intent.ACTION_VIEW);
// This authority must match the FileProvider declared for the app, and the file must lie under its
// configured paths; otherwise getUriForFile throws IllegalArgumentException.
Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), "telvotro.lastseen.inseen.anonstory.fileprovider", new File(imagePath));
intent.setDataAndType(imageUri, "image/*");
intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
startActivity(intent);
}
        
private String saveImageToGallery(Bitmap bitmap) throws IOException {
File galleryDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
// mkdirs is tried only when the folder is missing; if it fails, the IOException reaches the
// warning toast.
if (!galleryDir.exists() && !galleryDir.mkdirs()) {
throw new IOException("Unable to create directory: " + galleryDir.getAbsolutePath());
}

// The millisecond timestamp in the name keeps successive downloads from overwriting each other.
File imageFile = new File(galleryDir, "indirilen_foto_" + System.currentTimeMillis() + ".jpg");

try (OutputStream fos = new FileOutputStream(imageFile)) {
// 100 is the highest JPEG quality setting.
bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
}
return imageFile.getAbsolutePath();
}

private void updateGallery(String imagePath) {
// The broadcast asks the media scanner to index the new file so gallery apps list it.
Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
Uri contentUri = Uri.fromFile(new File(imagePath));
mediaScanIntent.setData(contentUri);
sendBroadcast(mediaScanIntent);
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
super.onRequestPermissionsResult(requestCode, permissions, grantResults);
if (requestCode == CheckPermission.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE) {
// An empty result array, as from an interrupted request, is treated the same as a denial.
if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
performActionWithPermission();
} else {
// On denial, CheckPermission shows an explanation dialog and the loading dialog is closed.
checkPermission.showErrorDialog(requestCode,
getString(R.string.depo_izin_title),
getString(R.string.depo_izin_desc),
Manifest.permission.WRITE_EXTERNAL_STORAGE,
CheckPermission.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
tools.loadingDialogDismiss();
}
}
}
        
@Override
public void onPermissionDialogShown(int requestCode) {
}

@Override
public void onPermissionDialogDismissed(int requestCode) {
} 
    
private void shineStart() {
  
// Moves the shine view by the button's width plus its own width, so it crosses the whole load
// button.
TranslateAnimation translateAnimation = new TranslateAnimation(0, load_full_hd.getWidth()+shineAnimationView.getWidth(), 0, 0);
translateAnimation.setDuration(700);
translateAnimation.setFillAfter(false);
translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
shineAnimationView.startAnimation(translateAnimation);

}   

@Override
protected void onDestroy() {
super.onDestroy();
// Stops the repeating shine task so it no longer posts to this destroyed activity.
shineService.shutdownNow();
}

} // AppCompatActivity end

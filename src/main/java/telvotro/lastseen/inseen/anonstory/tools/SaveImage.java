/*
 * Downloads an image from a URL on a background thread, decodes it into a Bitmap, then back on the
 * UI thread writes it as a JPEG into the public Pictures directory, asks the media scanner to
 * index it and opens it in a viewer app. A loading dialog is shown before the download starts and
 * dismissed on each outcome, followed by a toast for success, a save failure or a download
 * failure. The loading field is shared by loadingDialog and loadingDialogDismiss, and each call to
 * loadingDialog replaces it with a new dialog. The Activity given to the constructor supplies the
 * context for the dialog, the broadcast, the FileProvider URI and starting the viewer.
 */
package telvotro.lastseen.inseen.anonstory.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import es.dmoral.toasty.Toasty;

import telvotro.lastseen.inseen.anonstory.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveImage {

    /**
     * Null until loadingDialog first runs, which is why loadingDialogDismiss checks it.
     */
    private Dialog loading;
    private Activity activity;

    public SaveImage(Activity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is created and shown on the calling thread, which Android requires to have a
     * Looper, normally the UI thread; only the download runs on the executor.
     */
    public void performActionWithPermission(String imageUrl) {
        loadingDialog();
        // A fresh single-thread executor per call, so overlapping calls download in parallel on
        // separate threads.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = downloadImage(imageUrl);
            } catch (IOException e) {
                // An I/O failure leaves bitmap null, so the UI branch reports it the same way as
                // undecodable content.
                e.printStackTrace();
            }
            // The lambda needs an effectively final copy because bitmap is assigned inside the
            // try.
            final Bitmap finalBitmap = bitmap;
            // Saving, scanning and starting the viewer happen on the UI thread, after the download
            // has finished.
            activity.runOnUiThread(() -> {
                if (finalBitmap != null) {
                    try {
                        // The order matters: the file must exist before the scan broadcast and the
                        // viewer intent refer to its path.
                        String filePath = saveImageToGallery(finalBitmap);
                        updateGallery(filePath);
                        openImage(filePath);
                        loadingDialogDismiss();
                        Toasty.success(activity, R.string.foto_raf_ba_ar_yla_indirildi_ve_kaydedildi, Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        loadingDialogDismiss();
                        // The exception message is appended directly to the localized text, with
                        // no separator.
                        Toasty.warning(activity, activity.getString(R.string.foto_raf_kaydedilemedi) + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    loadingDialogDismiss();
                    Toasty.error(activity, R.string.foto_raf_indirilemedi, Toast.LENGTH_SHORT).show();
                }
            });
        });
        // The thread ends once the download above is done.
        executor.shutdown();
    }

    /**
     * Error statuses are not checked here; HttpURLConnection.getInputStream throws an IOException
     * for them, which reaches the caller.
     */
    private Bitmap downloadImage(String imageURL) throws IOException {
        URL url = new URL(imageURL);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.connect();

        try (InputStream input = connection.getInputStream()) {
            Bitmap originalBitmap = BitmapFactory.decodeStream(input);
            // Content that cannot be decoded as an image counts as a failed download
            if (originalBitmap == null) {
                return null;
            }
            return Bitmap.createBitmap(originalBitmap);
        }
    }

    /**
     * Creates the Pictures directory if it is missing and throws IOException if that fails, then
     * returns the absolute path of the written file.
     */
    private String saveImageToGallery(Bitmap bitmap) throws IOException {
        File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!picturesDirectory.exists()) {
            boolean isDirectoryCreated = picturesDirectory.mkdirs();
            if (!isDirectoryCreated) {
                throw new IOException("Unable to create directory: " + picturesDirectory.getAbsolutePath());
            }
        }

        // Names have one-second resolution, so a second save within the same second reuses the
        // name and FileOutputStream replaces the earlier file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "InSeen_" + timeStamp + ".jpg";
        File imageFile = new File(picturesDirectory, fileName);

        try (OutputStream fos = new FileOutputStream(imageFile)) {
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }

        return imageFile.getAbsolutePath();
    }

    /**
     * Sends a file URI to the media scanner so gallery apps pick up the new file.
     */
    private void updateGallery(String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);
    }

    /**
     * Other apps cannot be handed a file URI on newer Android versions, so the path is wrapped in
     * a FileProvider content URI; getUriForFile throws IllegalArgumentException if the file lies
     * outside the paths configured for that provider.
     */
    private void openImage(String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(filePath);
        Uri contentUri = FileProvider.getUriForFile(activity, "telvotro.lastseen.inseen.anonstory.fileprovider", file);
        intent.setDataAndType(contentUri, "image/*");
        // Without this flag the viewer app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * Builds an untitled dialog from the loading layout, with a transparent window background so
     * only the layout's own content shows.
     */
    public void loadingDialog() {
        loading = new Dialog(activity);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    public void loadingDialogDismiss() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}

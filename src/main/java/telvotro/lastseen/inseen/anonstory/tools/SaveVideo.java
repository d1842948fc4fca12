/*
 * Downloads a video over HTTP in an AsyncTask, streaming it in 4096-byte chunks into an
 * InSeenVideos folder under the public Movies directory with a timestamped .mp4 name, and asks the
 * media scanner to index it. downloadVideo shows the loading dialog before starting the task, and
 * onPostExecute dismisses it on the UI thread for both outcomes. A null result from doInBackground
 * stands for any failure: a status other than 200, a folder that cannot be created, or an I/O
 * error. On success a toast is shown and the file is opened in a video player through a
 * FileProvider content URI.
 */
package telvotro.lastseen.inseen.anonstory.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import es.dmoral.toasty.Toasty;

import telvotro.lastseen.inseen.anonstory.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class SaveVideo {

    private static final String TAG = "SaveVideo";
    private final Activity activity;
    private Dialog loading;

    public SaveVideo(Activity activity) {
        this.activity = activity;
    }

    /**
     * Non-static so it can reach activity, the loading dialog and playVideo; the String result is
     * the saved file's absolute path, or null on failure.
     */
    private class VideoDownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is read; downloadVideo always passes exactly one URL.
            String videoUrl = params[0];
            HttpURLConnection connection = null;

            try {
                URL url = new URL(videoUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Only 200 is accepted; any other code, including another 2xx such as 204, returns
                // null before any file is created.
                int responseCode = connection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "HTTP hatası: " + responseCode);
                    return null;
                }

                InputStream input = connection.getInputStream();
                // With one-second resolution, two downloads in the same second get the same name
                // and the later one overwrites the earlier file.
                String fileName = "InSeen_" + DateFormat.format("yyyyMMdd_HHmmss", new Date()) + ".mp4";
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "InSeenVideos");

                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        Log.e(TAG, "Video indirme hatası: Dizin oluşturulamadı");
                        return null;
                    }
                }

                File videoFile = new File(file, fileName);

                FileOutputStream outputStream = new FileOutputStream(videoFile);
                // read returns -1 at end of stream and may fill less than the whole buffer, so
                // only bytesRead bytes are written each time.
                byte[] buffer = new byte[4096];
                int bytesRead;
                try {
                    while ((bytesRead = input.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    // A broken download leaves no partial video behind.
                    outputStream.close();
                    videoFile.delete();
                    throw e;
                }

                outputStream.close();
                input.close();

                // The scan runs asynchronously and its callback only logs, so the path is returned
                // without waiting for indexing.
                MediaScannerConnection.scanFile(activity, new String[]{videoFile.getAbsolutePath()}, null,
                        (path, uri) -> Log.d(TAG, "Dosya tarandı: " + path));

                return videoFile.getAbsolutePath();

            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "Video indirme hatası: " + e.getMessage());
                return null;
            } finally {
                // Also closes the input stream on every path.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialogDismiss();
            if (result != null) {
                Toasty.success(activity, R.string.video_ba_ar_yla_indirildi_ve_kaydedildi, Toast.LENGTH_SHORT).show();
                playVideo(result);
            } else {
                Toasty.warning(activity, R.string.video_indirilemedi, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Video indirme hatası: VideoFilePath null");
            }
        }
    }

    /**
     * AsyncTask.execute must be called on the UI thread; tasks started this way run one after
     * another on a shared background thread.
     */
    public void downloadVideo(String videoUrl) {
        loadingDialog();
        new VideoDownloadTask().execute(videoUrl);
    }

    /**
     * Like the image viewer, the player gets a FileProvider content URI with a read grant, because
     * a file URI cannot be handed to another app.
     */
    private void playVideo(String videoFilePath) {
        Intent videoIntent = new Intent(Intent.ACTION_VIEW);
        Uri videoUri = FileProvider.getUriForFile(activity, "telvotro.lastseen.inseen.anonstory.fileprovider", new File(videoFilePath));
        videoIntent.setDataAndType(videoUri, "video/*");
        videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        activity.startActivity(videoIntent);
    }

    /**
     * Each call builds and shows a new untitled, transparent-background dialog and replaces the
     * stored reference.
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

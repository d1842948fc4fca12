/*
 * Reads the URL and the type once in onCreate and keeps them in fields, so the download click and
 * the later permission callback both save the same story. A video plays from its URL in the
 * VideoView while the image view is hidden; otherwise Glide loads the image with a placeholder and
 * the video view is hidden. Saving goes through SaveVideo or SaveImage, chosen by the same type
 * flag.
 */
package telvotro.lastseen.inseen.anonstory.storyshow;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.tools.CheckPermission;
import telvotro.lastseen.inseen.anonstory.tools.SaveImage;
import telvotro.lastseen.inseen.anonstory.tools.SaveVideo;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

/**
 * Shows one story from StoryAdapter's extras: "itemList" holds its URL and "typeList" says whether
 * it is an "image" or a "video". The download button saves it once storage may be written.
 */
public class StoryViewActivity extends AppCompatActivity {

    private String url;
    private boolean isVideo;
    private CheckPermission checkPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storyview);
        Tools.setTransparentStatusBarOnly(this);

        url = getIntent().getStringExtra("itemList");
        // The literal comes first, so a missing typeList extra counts as an image instead of
        // throwing.
        isVideo = "video".equals(getIntent().getStringExtra("typeList"));

        ImageView image = findViewById(R.id.image);
        VideoView videoView = findViewById(R.id.videoView);
        if (isVideo) {
            image.setVisibility(View.GONE);
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        } else {
            videoView.setVisibility(View.GONE);
            Glide.with(this).load(url).placeholder(R.drawable.story_one).into(image);
        }

        findViewById(R.id.back_button).setOnClickListener(view -> finish());

        checkPermission = new CheckPermission(this, null, null, null);
        findViewById(R.id.download_full).setOnClickListener(view -> {
            // If the permission is already held, the story is saved at once; otherwise the answer
            // to the request arrives in onRequestPermissionsResult, which saves it when permission
            // is granted.
            if (checkPermission.isStoragePermissionGranted()) {
                download();
            } else {
                checkPermission.checkStoragePermission();
            }
        });
    }

    private void download() {
        if (isVideo) {
            new SaveVideo(this).downloadVideo(url);
        } else {
            new SaveImage(this).performActionWithPermission(url);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the answer to the storage request is handled here; an empty result array, as on a
        // cancelled request, counts as a denial and shows the error dialog.
        if (requestCode == CheckPermission.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download();
            } else {
                checkPermission.showErrorDialog(requestCode,
                        getString(R.string.depo_izin_title),
                        getString(R.string.depo_izin_desc),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        CheckPermission.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            }
        }
    }
}

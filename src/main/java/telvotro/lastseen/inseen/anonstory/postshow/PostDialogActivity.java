/*
 * Shows one post at full width in a dialog-styled window. The thumbnail address and video flag
 * arrive as the "post_link" and "is_video" extras that PostAdapter sets, and the title and video
 * marker follow the flag. The close button finishes the activity, and the allow button opens
 * PaywallFourActivity.
 */
package telvotro.lastseen.inseen.anonstory.postshow;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallFourActivity;

public class PostDialogActivity extends AppCompatActivity {

    private ImageView close_button;
    private ImageView post_image;
    private ImageView video_icon;
    private LinearLayout download_button;
    private TextView dialog_title;
    private RelativeLayout goAllowButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_post_view);
        // Stretches the window to the screen width, sizes its height to the content, and uses a
        // transparent background so the layout's own shape shows.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        close_button = findViewById(R.id.close_button);
        post_image = findViewById(R.id.post_image);
        video_icon = findViewById(R.id.is_video);
        download_button = findViewById(R.id.download_button);
        dialog_title = findViewById(R.id.post_title);
        goAllowButton = findViewById(R.id.goAllowBtn);

        close_button.setOnClickListener(view -> finish());

        // A missing extra defaults to false, so the post is then treated as an image.
        boolean isVideo = getIntent().getBooleanExtra("is_video", false);
        String postLink = getIntent().getStringExtra("post_link");

        if (!isVideo) {
            video_icon.setVisibility(View.GONE);
            dialog_title.setText(R.string.post_view);

        } else {
            video_icon.setVisibility(View.VISIBLE);
            dialog_title.setText(R.string.video_view);
        }

        // For videos too, only the thumbnail still is loaded here; the marker and the title are
        // what set the two cases apart.
        Glide.with(this).load(postLink).placeholder(R.drawable.post_one).into(post_image);

        goAllowButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, PaywallFourActivity.class);
            startActivity(intent);
        });
    }
}

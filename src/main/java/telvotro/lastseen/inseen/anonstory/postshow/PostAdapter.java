/*
 * Feeds a list of ModelPost items into a grid, inflating one cell layout per position and reusing
 * cells through a holder stored in each view's tag. The number of cells shown is capped by a count
 * string kept apart from the list, so the owning screen must call setCount and then
 * notifyDataSetChanged after adding items before they appear. Tapping a cell opens
 * PostDialogActivity with that post's video flag and thumbnail address as extras. The adapter can
 * also show and dismiss a transparent loading dialog on the activity it was given.
 */
package telvotro.lastseen.inseen.anonstory.postshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import telvotro.lastseen.inseen.anonstory.R;

import java.util.List;

public class PostAdapter extends ArrayAdapter<ModelPost> {

    private final Context mContext;
    private final List<ModelPost> modelSelectList;
    private final LayoutInflater mInflater;
    private final Activity activity;
    private Dialog loading;
    /**
     * Kept as text and parsed on every getCount call; it starts as whatever the constructor
     * received.
     */
    private String dataSendCount;


    public PostAdapter(Context context, List<ModelPost> selectList, String dataCount, Activity activity) {
        super(context, 0, selectList);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        modelSelectList = selectList;
        dataSendCount = dataCount;
        this.activity = activity;
    }

    @Override
    public ModelPost getItem(int position) {
        return this.modelSelectList.get(position);
    }

    @Override
    public int getCount() {

        // Shows the smaller of the list size and the parsed count, so with 12 items and a count of
        // "0" the grid is empty, and with "12" all 12 show; a count that is not a number makes
        // parseInt throw.
        return Math.min(modelSelectList.size(), Integer.parseInt(dataSendCount));

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A null convertView means there is no recycled cell, so one is inflated and its holder
        // cached in the tag; otherwise the cached holder is reused and the findViewById lookups
        // are skipped.
        if (convertView == null) {
            View itemView = mInflater.inflate(R.layout.post_item, parent, false);
            viewHolder = ViewHolder.create((LinearLayout) itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only addresses starting with http or https are handed to Glide; for any other value the
        // image view is left as it was.
        if (getItem(position) != null && (modelSelectList.get(position).getThumbnailUrl().startsWith("https://") || modelSelectList.get(position).getThumbnailUrl().startsWith("http://"))) {
            Glide.with(mContext)
                    .load(modelSelectList.get(position).getThumbnailUrl())
                    .placeholder(R.drawable.post_one).into(viewHolder.selectImg);
        }

        // Both branches set the icon visible and replace its drawable and label, so a recycled
        // cell always ends up matching this item.
        if (modelSelectList.get(position).isVideo()) {
            viewHolder.type_image.setVisibility(View.VISIBLE);
            viewHolder.type_image.setImageDrawable(activity.getDrawable(R.drawable.play));
            viewHolder.type_text.setText("Video");
        } else {
            viewHolder.type_image.setVisibility(View.VISIBLE);
            viewHolder.type_image.setImageDrawable(activity.getDrawable(R.drawable.imageicon));
            viewHolder.type_text.setText("Image");
        }


        // The listener is set again on each bind, so a recycled cell opens the post at its current
        // position.
        viewHolder.rootView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, PostDialogActivity.class);
            boolean isVideo = modelSelectList.get(position).isVideo();
            String postLink = modelSelectList.get(position).getThumbnailUrl();
            intent.putExtra("is_video", isVideo);
            intent.putExtra("post_link", postLink);
            mContext.startActivity(intent);
        });

        return viewHolder.rootView;
    }


    /**
     * Each call builds a new untitled dialog with a transparent window and overwrites the stored
     * reference, so only the latest one can be dismissed.
     */
    public void loadingDialog() {
        loading = new Dialog(activity);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    public void loadingDialogDismiss() {
        if (loading!=null) {
            loading.dismiss();
        }
    }

    /**
     * Caches a cell's root and its three child views so that binding avoids repeated lookups.
     */
    private static class ViewHolder {
        final LinearLayout rootView;
        final ImageView selectImg;
        final ImageView type_image;
        final TextView type_text;

        private ViewHolder(LinearLayout rootView, ImageView postImage, ImageView typeIcon, TextView typeText) {
            this.rootView = rootView;
            this.selectImg = postImage;
            this.type_image = typeIcon;
            this.type_text = typeText;
        }

        static ViewHolder create(LinearLayout rootView) {
            ImageView postImage = rootView.findViewById(R.id.post_image);
            ImageView typeIcon = rootView.findViewById(R.id.type_icon);
            TextView postType = rootView.findViewById(R.id.post_type);
            return new ViewHolder(rootView, postImage, typeIcon, postType);
        }
    }

    public void setCount(String count) {
        dataSendCount = count;
    }
}

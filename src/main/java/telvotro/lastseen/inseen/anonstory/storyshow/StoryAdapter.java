/*
 * Binds story entries to grid cells. Each cell shows a thumbnail loaded with Glide and a video or
 * image badge, and a tap opens StoryViewActivity with either the video URL or the full image URL.
 * The adapter keeps the caller's list reference and reads it directly. The caller appends to that
 * list, raises the cap through setCount, and only then calls notifyDataSetChanged. The adapter
 * also owns a loading dialog of its own, separate from any the screen shows.
 */
package telvotro.lastseen.inseen.anonstory.storyshow;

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
import java.util.Objects;

public class StoryAdapter extends ArrayAdapter<ModelStory> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<ModelStory> modelSelectList;
    private final Activity activity;
    /**
     * Decimal text parsed on every getCount call. With "0" the grid shows no cells until setCount
     * raises it.
     */
    private String dataSendCount;
    private Dialog loading;

    public StoryAdapter(Context mContext, List<ModelStory> modelSelectList, String dataSendCount, Activity activity) {
        super(mContext, 0, modelSelectList);
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.modelSelectList = modelSelectList;
        this.dataSendCount = dataSendCount;
        this.activity = activity;
    }

    @Override
    public ModelStory getItem(int position) {
        return modelSelectList.get(position);
    }

    @Override
    public int getCount() {
        // Shows the smaller of the list size and the parsed cap, so 7 stories with a cap of "5"
        // give 5 cells. The cap must be plain integer text.
        return Math.min(modelSelectList.size(), Integer.parseInt(dataSendCount));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. Its holder goes in the tag so
        // later binds skip the child lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hikaye_item, parent, false);
            // The cast requires the hikaye_item layout root to be a LinearLayout.
            viewHolder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (getItem(position) != null) {
            if (modelSelectList.get(position).getThumbnailUrl().startsWith("https://") || modelSelectList.get(position).getThumbnailUrl().startsWith("http://")) {
                Glide.with(mContext).load(modelSelectList.get(position).getThumbnailUrl()).placeholder(R.drawable.story_one).into(viewHolder.selectImg);
            }
        }

        // The type icon and label are set on every bind because reused rows still carry the
        // previous row's.
        if (modelSelectList.get(position).isIs_video()) {
            viewHolder.type_image.setVisibility(View.VISIBLE);
            viewHolder.type_image.setImageDrawable(activity.getDrawable(R.drawable.play));
            viewHolder.type_text.setText("Video");
        } else {
            viewHolder.type_image.setVisibility(View.VISIBLE);
            viewHolder.type_image.setImageDrawable(activity.getDrawable(R.drawable.imageicon));
            viewHolder.type_text.setText("Image");
        }

        // A new listener is set on every bind so a recycled row opens the story at its current
        // position, not the one it was first built for.
        viewHolder.rootView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, StoryViewActivity.class);
            if (modelSelectList.get(position).isIs_video()) {
                // The viewer gets one URL under itemList and a type tag under typeList that
                // selects how to show it.
                intent.putExtra("itemList", modelSelectList.get(position).getVideoUrl());
                intent.putExtra("typeList", "video");
            } else {
                intent.putExtra("itemList", modelSelectList.get(position).getDetailUrl());
                intent.putExtra("typeList", "image");
            }
            activity.startActivity(intent);
        });

        return viewHolder.rootView;
    }

    /**
     * Caches the three child views of a row so each bind only sets content.
     */
    private static class ViewHolder {
        final LinearLayout rootView;
        final ImageView selectImg;
        final ImageView type_image;
        final TextView type_text;

        private ViewHolder(LinearLayout rootView, ImageView imageView, ImageView image_type, TextView type_text) {
            this.rootView = rootView;
            this.selectImg = imageView;
            this.type_image = image_type;
            this.type_text = type_text;
        }

        static ViewHolder create(LinearLayout linearLayout) {
            ImageView imageView = linearLayout.findViewById(R.id.hikaye_image);
            ImageView imageViewType = linearLayout.findViewById(R.id.type_image);
            TextView textView = linearLayout.findViewById(R.id.type);
            return new ViewHolder(linearLayout, imageView, imageViewType, textView);
        }
    }

    /**
     * Each call builds a new dialog and overwrites the field, so only the latest one can be closed
     * through loadingDialogDismiss. The transparent window background leaves only the layout's own
     * content visible.
     */
    public void loadingDialog() {
        loading = new Dialog(activity);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        Objects.requireNonNull(loading.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    public void loadingDialogDismiss() {
        // The null check covers a dismiss before any dialog was built.
        if (loading != null) loading.dismiss();
    }

    /**
     * Only stores the new cap; the grid changes after the caller calls notifyDataSetChanged.
     */
    public void setCount(String count) {
        this.dataSendCount = count;
    }
}

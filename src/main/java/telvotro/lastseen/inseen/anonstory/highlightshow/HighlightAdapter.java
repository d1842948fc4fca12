/*
 * Binds highlight entries to grid cells and starts StoryListActivity with the entry's id when a
 * cell is tapped. Each cell shows a cover image loaded by Glide and a title. The adapter reads the
 * caller's list directly, not a copy. getCount caps the visible rows at the count string, so a
 * caller that adds entries must call setCount and then notifyDataSetChanged before the new rows
 * appear. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package telvotro.lastseen.inseen.anonstory.highlightshow;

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
import telvotro.lastseen.inseen.anonstory.admob.InterstitialAdLoader;
import telvotro.lastseen.inseen.anonstory.storyshow.StoryListActivity;

import java.util.List;

public class HighlightAdapter extends ArrayAdapter<ModelHighlight> {
    private final List<ModelHighlight> modelSelectList;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final Activity activity;
    private Dialog loading;
    private InterstitialAdLoader interstitialAdLoader;
    /**
     * Decimal string that caps how many entries the grid shows; it is parsed again on every
     * getCount call.
     */
    private String dataSendCount;

    /**
     * The list is kept by reference, so entries the caller adds later appear once the count allows
     * them.
     */
    public HighlightAdapter(Context context, List<ModelHighlight> modelSelectList, String sendCount, Activity activity) {
        super(context, 0, modelSelectList);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.modelSelectList = modelSelectList;
        this.dataSendCount = sendCount;
        this.activity = activity;
    }

    @Override
    public ModelHighlight getItem(int i) {
        return this.modelSelectList.get(i);
    }

    @Override
    public int getCount() {
        // Shows the smaller of the list size and the parsed count. For example, 5 entries with
        // count "3" show 3 rows, and with count "0" they show none. A count that is not a decimal
        // integer makes parseInt throw NumberFormatException.
        return Math.min(modelSelectList.size(), Integer.parseInt(dataSendCount));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view. The holder is tagged onto the new
        // row so later recycles skip the view lookups.
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.highlight_item, parent, false);
            holder = ViewHolder.create((LinearLayout) view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only absolute http or https addresses go to Glide, which shows the avatar placeholder
        // until the image arrives; any other URL leaves the image view as it is.
        if (getItem(position) != null && (modelSelectList.get(position).getUrl().startsWith("https://") || modelSelectList.get(position).getUrl().startsWith("http://"))) {
            Glide.with(mContext)
                    .load(modelSelectList.get(position).getUrl())
                    .placeholder(R.drawable.avatar_photo)
                    .into(holder.selectImg);
        }

        holder.type_text.setText(modelSelectList.get(position).getTitle());

        // The listener captures this position and is set again on every bind, so a recycled row
        // opens the story list for the entry it currently shows.
        holder.rootView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, StoryListActivity.class);
            intent.putExtra("EXTRA_DATA", modelSelectList.get(position).getId());
            activity.startActivity(intent);
        });

        return holder.rootView;
    }


    /**
     * Each call builds a new title-less dialog with a transparent window and replaces the stored
     * reference, so dismiss reaches only the latest one.
     */
    public void loadingDialog() {
        loading = new Dialog(activity);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    public void loadingDialogDismiss() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void setCount(String count) {
        this.dataSendCount = count;
    }

    private static class ViewHolder {
        final LinearLayout rootView;
        final ImageView selectImg;
        final TextView type_text;

        private ViewHolder(LinearLayout rootView, ImageView selectImg, TextView type_text) {
            this.rootView = rootView;
            this.selectImg = selectImg;
            this.type_text = type_text;
        }

        /**
         * Looks up the photo and title views once per inflated row.
         */
        static ViewHolder create(LinearLayout rootView) {
            ImageView selectImg = rootView.findViewById(R.id.highlight_photo);
            TextView type_text = rootView.findViewById(R.id.highlight_text);
            return new ViewHolder(rootView, selectImg, type_text);
        }
    }

}

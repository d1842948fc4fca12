/*
 * Binds activity entries to RecyclerView rows showing a title, a description, a "new" badge and an
 * icon. The icon is chosen by comparing the entry's title with several string resources. Follower,
 * comment and mention titles get a fixed drawable in the secondary image view; any other title
 * shows the entry's own image resource. Premium status is read from Prefs on every bind, so a
 * change takes effect when rows are rebound. Non-premium users see the description and are sent to
 * PaywallFourActivity when they tap a row.
 */
package telvotro.lastseen.inseen.anonstory.lastactivities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.models.ItemModel;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallFourActivity;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    /**
     * Read by reference; the adapter itself never changes it.
     */
    List<ItemModel> itemList;
    Context mContext;
    /**
     * Refreshed from Prefs at the start of every bind.
     */
    boolean isPremium;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_image, item_other, item_new;
        TextView item_title, item_description;
        RelativeLayout relativeLayout;

        /**
         * Caches the row's child views once, so binds avoid repeated lookups.
         */
        public ViewHolder(View view) {
            super(view);
            item_image = view.findViewById(R.id.item_photo);
            item_other = view.findViewById(R.id.other_photo);
            item_title = view.findViewById(R.id.item_title);
            item_description = view.findViewById(R.id.item_description);
            item_new = view.findViewById(R.id.item_new);
            relativeLayout = view.findViewById(R.id.item_activities);
        }
    }

    public ItemAdapter(List<ItemModel> itemList, Context mContext) {
        this.itemList = itemList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activities, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        isPremium = Prefs.getBoolean(ProfileConstants.prefUserIsPremium, false);
        holder.item_title.setText(itemList.get(position).getTitle());
        holder.item_description.setText(itemList.get(position).getDescription());
        // Entries whose position is below the item's count get the "new" badge
        if (position < itemList.get(position).getNewCount()) {
            // For example, an entry at position 2 with a new count of 3 shows the badge, while at
            // position 3 it would not. Each row compares against its own entry's count.
            holder.item_new.setVisibility(View.VISIBLE);
        } else {
            holder.item_new.setVisibility(View.GONE);
        }

        float density = mContext.getResources().getDisplayMetrics().density;
        holder.item_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Titles must exactly equal the string resources, so any other wording falls to the last
        // branch. Every branch sets the visibility of both image views, because a recycled row may
        // still show the other one.
        if (itemList.get(position).getTitle().equals(mContext.getString(R.string.has_follower)) || itemList.get(position).getTitle().equals(mContext.getString(R.string.has_new))) {
            holder.item_other.setVisibility(View.VISIBLE);
            holder.item_other.setImageResource(R.drawable.follow);
            holder.item_image.setVisibility(View.GONE);
        } else if (itemList.get(position).getTitle().equals(mContext.getString(R.string.has_comment)) || itemList.get(position).getTitle().equals(mContext.getString(R.string.reply_comment))) {
            holder.item_other.setVisibility(View.VISIBLE);
            holder.item_other.setImageResource(R.drawable.chat);
            holder.item_image.setVisibility(View.GONE);
        } else if (itemList.get(position).getTitle().equals(mContext.getString(R.string.tagged_someone))) {
            holder.item_other.setVisibility(View.VISIBLE);
            holder.item_other.setImageResource(R.drawable.mention);
            holder.item_image.setVisibility(View.GONE);
        } else {
            // Any other title shows the entry's own drawable in item_image and hides the secondary
            // icon.
            holder.item_other.setVisibility(View.GONE);
            holder.item_image.setVisibility(View.VISIBLE);
            holder.item_image.setImageResource(itemList.get(position).getImageResource());
        }

        // Premium is read again here with no default given. Non-premium rows get the paywall click
        // listener and a visible description. Premium rows only have their description hidden.
        if (!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) {
            holder.relativeLayout.setOnClickListener(view -> mContext.startActivity(new Intent(mContext, PaywallFourActivity.class)));
            holder.item_description.setVisibility(View.VISIBLE);
        } else {
            holder.item_description.setVisibility(View.GONE);
        }

    }

}

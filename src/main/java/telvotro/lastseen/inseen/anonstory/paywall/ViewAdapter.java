/*
 * Supplies a ViewPager with pages inflated from viewpager_item, each filled with the image, title
 * and text found at the same index in three parallel resource lists. The page count comes from the
 * images array, and each page view doubles as the key object that the pager passes back to
 * isViewFromObject and destroyItem.
 */
package telvotro.lastseen.inseen.anonstory.paywall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import telvotro.lastseen.inseen.anonstory.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ViewAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Its length sets getCount, so titles and texts need at least as many entries, or
     * get(position) throws an IndexOutOfBoundsException.
     */
    private Integer[] images = {R.drawable.paywall_item1, R.drawable.paywall_item2, R.drawable.paywall_item4, R.drawable.paywall_item3};

    private ArrayList<Integer> titles = new ArrayList<Integer>(Arrays.asList(
            R.string.paywall_title1,
            R.string.paywall_title2,
            R.string.paywall_title3,
            R.string.paywall_title4
    ));

    private ArrayList<Integer> texts = new ArrayList<Integer>(Arrays.asList(
            R.string.paywall_text1,
            R.string.paywall_text2,
            R.string.paywall_text3,
            R.string.paywall_text4
    ));

    public ViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Four pages, the number of entries in images.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and attached to the container by addView below.
        View itemView = layoutInflater.inflate(R.layout.viewpager_item, null);

        ImageView itemImage = itemView.findViewById(R.id.item_image);
        TextView title = itemView.findViewById(R.id.itemTitle);
        TextView text = itemView.findViewById(R.id.itemText);

        title.setText(titles.get(position));
        text.setText(texts.get(position));

        itemImage.setImageResource(images[position]);

        // The same view is returned as the key, so destroyItem can cast it back to a View and
        // remove it.
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}

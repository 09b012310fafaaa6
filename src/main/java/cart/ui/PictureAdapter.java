/*
 * Pages through a list of picture URLs in a ViewPager, with one inflated image page per URL loaded
 * through ImageLoader. instantiateItem adds the page to the container and returns the view itself
 * as the page key, which isViewFromObject compares by equals and destroyItem removes.
 */
package cart.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.mirotra.customer.core.common.misc.PlaceholderCallback;
import com.yumasoft.ypos.aist.customer.R;

import app.network.ImageLoader;

import java.util.List;

public class PictureAdapter extends PagerAdapter {

    /**
     * getCount reads its size directly, so the list must be non-null by the time the pager asks
     * for the count.
     */
    List<String> pictures = null;

    public PictureAdapter(List<String> pictures) {
        this.pictures = pictures;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null root, so the layout params of the page's root element are not
        // applied from the XML.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.picture_li, null);
        ImageView itemImage = view.findViewById(R.id.itemImage);
        TextView itemPlaceholderText = view.findViewById(R.id.item_placeholderText);
        if (pictures != null && pictures.size() > 0) {
            ImageLoader.load(pictures.get(position), 223, true)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(itemImage, new PlaceholderCallback(itemPlaceholderText));
        } else {
            itemImage.setImageDrawable(null);
        }
        container.addView(view);
        return view;
    }
}

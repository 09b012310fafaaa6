/*
 * Pages through promo coupons in a loop that seems endless: a non-empty list reports
 * Integer.MAX_VALUE pages, and each position wraps around to a coupon by taking the remainder.
 * Each page inflates its own view, loads the coupon image or a placeholder, and passes taps to the
 * PromoFilterListener. The inflated view is both the page and its key, so isViewFromObject and
 * destroyItem work on that view.
 */
package cart.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.mirotra.customer.core.promo.network.models.Coupon;
import com.mirotra.customer.core.store.network.models.ImageDto;
import com.yumasoft.ypos.aist.customer.R;

import app.network.ImageLoader;
import promo.filter.PromoFilterListener;

import java.util.List;

public class PromoPagerAdapter extends PagerAdapter {

	private final PromoFilterListener clickListener;
	private List<Coupon> promos;

	PromoPagerAdapter(List<Coupon> promos, PromoFilterListener clickListener) {
		this.promos = promos;
		this.clickListener = clickListener;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view.equals(o);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
	}

	// endless paging: any non-empty list reports an unbounded count
	@Override
	public int getCount() {
		// An empty or null list gives 0 pages, so instantiateItem never divides by a size of zero.
		return promos==null || promos.size()==0 ? 0 :Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Wraps the position around the list. With 3 promos, position 7 shows promos.get(1).
		Coupon promo = promos.get(position % promos.size());

		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.store_li_promo, container, false);
		
		ImageView imageView = view.findViewById(R.id.category_Image);
		view.setOnClickListener(v -> onPromoClick(promo, v));

		ImageDto imageDto = promo.image;
		if (imageDto != null && imageDto.url != null) {
			ImageLoader.load(imageDto.url, 300, true)
					.placeholder(R.drawable.promo_placeholder)
					.error(R.drawable.promo_placeholder)
					.into(imageView);
		} else {
			// With no image URL, only the placeholder is loaded into the view.
			ImageLoader.create()
					.placeholder(R.drawable.promo_placeholder)
					.into(imageView);
		}

		container.addView(view);
		// The view is returned as the page key that isViewFromObject compares against.
		return view;
	}

	private void onPromoClick(Coupon promo, View v) {
		clickListener.onFilterSelected(promo);
	}

}

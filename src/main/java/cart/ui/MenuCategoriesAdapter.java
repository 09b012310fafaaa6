package cart.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.promo.network.models.Coupon;
import com.mirotra.customer.core.store.network.dto.MenuCategory;

import app.menu.layout.MenuLayoutIds;
import app.store.menu.presenter.rx.StoreMenuPresenter;
import app.ui.binding.MenuCategoryItemBinding;
import app.ui.binding.RestaurantsPromosBinding;
import promo.filter.PromoFilterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu's category grid: a row of the store's promos across the whole width on top (when there
 * are any), then one card per category. A tapped category goes to the presenter, a tapped promo to
 * the promo listener.
 */
public class MenuCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PROMOS = 0;
    private static final int TYPE_CATEGORY = 1;

    private final FragmentActivity activity;
    private final PromoFilterListener promoListener;
    private final StoreMenuPresenter presenter;
    private final MenuLayoutIds layoutIds = Application.getAppComponent().menuLayoutIds();
    private final List<MenuCategory> categories = new ArrayList<>();
    private List<Coupon> promos;

    public MenuCategoriesAdapter(FragmentActivity activity, PromoFilterListener promoListener, StoreMenuPresenter presenter) {
        this.activity = activity;
        this.promoListener = promoListener;
        this.presenter = presenter;
    }

    /**
     * Shows these categories; null or empty promos leave out the promo row. The category cards
     * carry no prices, so the store's showPrices and showDiscounts do not change them.
     */
    public void setItems(List<MenuCategory> menu, List<Coupon> promos, boolean showPrices, boolean showDiscounts) {
        categories.clear();
        if (menu != null) {
            categories.addAll(menu);
        }
        this.promos = promos;
        notifyDataSetChanged();
    }

    private boolean hasPromos() {
        return promos != null && !promos.isEmpty();
    }

    /** The promo row takes the grid's whole width, a category one column. */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_PROMOS ? 2 : 1;
            }
        };
    }

    @Override
    public int getItemCount() {
        return categories.size() + (hasPromos() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasPromos() && position == 0 ? TYPE_PROMOS : TYPE_CATEGORY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_PROMOS ? layoutIds.getPromosLayout() : layoutIds.getMenuCategoryLayout();
        View view = LayoutInflater.from(activity).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PROMOS) {
            RestaurantsPromosBinding binding = RestaurantsPromosBinding.bind(holder.itemView);
            binding.promoPager.setAdapter(new PromoPagerAdapter(promos, promoListener));
            return;
        }
        MenuCategory category = categories.get(hasPromos() ? position - 1 : position);
        MenuCategoryItemBinding binding = MenuCategoryItemBinding.bind(holder.itemView);
        binding.label.setText(category.name);
        binding.placeholderText.setText(TextUtils.isEmpty(category.name) ? "" : category.name.substring(0, 1));
        binding.image.setImageDrawable(null);
        binding.container.setOnClickListener(v -> presenter.setStore(category));
    }
}

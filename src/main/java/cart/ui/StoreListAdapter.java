package cart.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.store.network.dto.OrderTypeChoice;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.models.ImageDto;
import com.yumasoft.ypos.aist.customer.R;

import app.filter.apply.StoreListPresenter;
import app.network.AddressFormatter;
import app.network.ImageLoader;
import app.network.IntentNavigator;
import app.order.ui.StoreListSelectionFragment;
import app.store.result.StoreListResult;
import app.ui.binding.LoadingPaginationBinding;
import app.ui.binding.StoreItemBinding;
import app.ui.binding.StoreSelectItemBinding;
import com.mirotra.customer.core.common.misc.PlaceholderCallback;

import rx.functions.Action0;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A list of stores. Browsing (the store list): a grid of store cards with their picture, address,
 * rating, opening state, service types and favourite mark, and a paging footer; a tapped card opens
 * the store's menu. Choosing a store for an order: one row per store with its name and an info
 * button; a tapped row chooses the store.
 */
public class StoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_STORE = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_SELECT = 2;

    private final StoreListPresenter presenter;
    private final Action0 retry;
    private final StoreListSelectionFragment selectionFragment;
    private final List<Store> stores = new ArrayList<>();
    private int spanCount = 1;
    private boolean footerVisible;
    /** The footer offers a retry (the last page request failed) instead of showing progress. */
    private boolean retryVisible;
    /** The signed-in state the list was loaded with: favourites can be marked only then. */
    private boolean online;

    /** The store list's grid; retry asks for the page again. */
    public StoreListAdapter(StoreListPresenter presenter, Action0 retry) {
        this.presenter = presenter;
        this.retry = retry;
        this.selectionFragment = null;
    }

    /**
     * The order's store choice; the stores come already filtered for the order type and time, so
     * the rows show only the stores.
     */
    public StoreListAdapter(StoreListSelectionFragment fragment, String orderType, Date orderDate) {
        this.presenter = null;
        this.retry = null;
        this.selectionFragment = fragment;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /** The footer takes a whole grid row, a store one column. */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_FOOTER ? spanCount : 1;
            }
        };
    }

    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        notifyDataSetChanged();
    }

    /** True: the footer offers a retry; false: it shows progress. */
    public void setLoading(boolean showRetry) {
        retryVisible = showRetry;
        notifyDataSetChanged();
    }

    /** A first page: replaces the stores. */
    public void setResult(StoreListResult result) {
        online = result.online;
        stores.clear();
        stores.addAll(result.stores);
        notifyDataSetChanged();
    }

    /** A further page. */
    public void addStores(List<Store> stores) {
        this.stores.addAll(stores);
        notifyDataSetChanged();
    }

    /** A store came back changed (its favourite mark): its row is replaced, or it is added. */
    public void insertStore(Store store) {
        for (int i = 0; i < stores.size(); i++) {
            if (stores.get(i).id.equals(store.id)) {
                stores.set(i, store);
                notifyItemChanged(i);
                return;
            }
        }
        stores.add(store);
        notifyDataSetChanged();
    }

    /** The stores to choose from. */
    public void setStores(List<Store> stores) {
        this.stores.clear();
        this.stores.addAll(stores);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stores.size() + (footerVisible && selectionFragment == null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (selectionFragment != null) {
            return TYPE_SELECT;
        }
        return position < stores.size() ? TYPE_STORE : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == TYPE_STORE) {
            view = StoreItemBinding.inflate(inflater, parent, false).getRoot();
        } else if (viewType == TYPE_SELECT) {
            view = StoreSelectItemBinding.inflate(inflater, parent, false).getRoot();
        } else {
            view = LoadingPaginationBinding.inflate(inflater, parent, false).getRoot();
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_STORE) {
            bindStore(StoreItemBinding.bind(holder.itemView), stores.get(position));
        } else if (type == TYPE_SELECT) {
            Store store = stores.get(position);
            StoreSelectItemBinding binding = StoreSelectItemBinding.bind(holder.itemView);
            binding.storeName.setText(store.name);
            holder.itemView.setOnClickListener(v -> selectionFragment.selectStore(store));
            binding.infoIcon.setOnClickListener(v ->
                    IntentNavigator.openStoreInfo(selectionFragment.requireActivity(), store.id, store.name, false));
        } else {
            LoadingPaginationBinding binding = LoadingPaginationBinding.bind(holder.itemView);
            binding.loadingUi.setVisibility(retryVisible ? View.GONE : View.VISIBLE);
            binding.loadingError.setVisibility(retryVisible ? View.VISIBLE : View.GONE);
            binding.paginationError.setVisibility(retryVisible ? View.VISIBLE : View.GONE);
            binding.paginationTryAgain.setVisibility(retryVisible ? View.VISIBLE : View.GONE);
            binding.paginationTryAgain.setOnClickListener(v -> retry.call());
        }
    }

    private void bindStore(StoreItemBinding binding, Store store) {
        binding.storeName.setText(store.name);
        binding.storeAddress.setText(store.location != null ? AddressFormatter.format(store.location) : "");
        binding.storeDestination.setVisibility(View.GONE);
        binding.storeOpenInfo.setText(store.isOpen() ? R.string.store_open : R.string.store_closed);
        binding.storeRatingBar.setRating(store.rating * binding.storeRatingBar.getNumStars());

        ImageDto image = store.mainImage != null ? store.mainImage : store.media != null ? store.media.logo : null;
        binding.storePlaceholderText.setText(TextUtils.isEmpty(store.name) ? "" : store.name.substring(0, 1));
        if (image != null && image.url != null) {
            ImageLoader.load(image.url, 300, true)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(binding.storePhoto, new PlaceholderCallback(binding.storePlaceholderText));
        } else {
            binding.storePhoto.setImageDrawable(null);
        }

        binding.storeDelivery.setVisibility(offers(store, OrderDto.OrderType.DELIVERY) ? View.VISIBLE : View.GONE);
        binding.storeDineIn.setVisibility(offers(store, OrderDto.OrderType.DINE_IN) ? View.VISIBLE : View.GONE);
        binding.storeTakeout.setVisibility(offers(store, OrderDto.OrderType.TAKE_OUT) ? View.VISIBLE : View.GONE);

        // Favourites need a signed-in customer.
        binding.storeFavoriteMarker.setVisibility(online ? View.VISIBLE : View.GONE);
        binding.storeFavoriteMarker.setSelected(store.favorite);
        binding.storeFavoriteMarker.setOnClickListener(v -> presenter.toggleFavoriteState(store, !store.favorite));

        binding.cardView.setOnClickListener(v ->
                IntentNavigator.openStoreMenu((FragmentActivity) v.getContext(), store.id));
    }

    private static boolean offers(Store store, OrderDto.OrderType type) {
        if (store.features == null) {
            return false;
        }
        for (OrderTypeChoice choice : store.features) {
            if (choice.enabled && choice.orderType == type) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Lists a store's active promos and opens a promo screen when one is picked. The store comes from
 * the parent StoreInfoProvider. A null or empty promo list switches to the empty layout; otherwise
 * a new PromoAdapter fills the list. This fragment is the adapter's PromoFilterListener, so a
 * selection arrives in onFilterSelected.
 */
package app.store.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.promo.network.models.Coupon;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import promo.filter.PromoFilterListener;
import cart.ui.PromoAdapter;
import app.vending.StoreInfoProvider;
import app.ui.base.BaseActivity;
import app.ui.fragment.BaseFragment;

/**
 * Shows list of active promos for current store
 */
public class StorePromoFragment extends BaseFragment implements PromoFilterListener {

    private static final String TAG = "StorePromoFragment";

    private StateLayoutManager loadingState;

    private RecyclerView promoList;
    private TextView errorLabel;

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment StorePromoFragment.
     */
    public static StorePromoFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.store_f_promo);
        StorePromoFragment fragment = new StorePromoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public StorePromoFragment() {
    }

    /**
     * The cast fails unless the parent fragment implements StoreInfoProvider.
     */
    private StoreInfoProvider getStoreFragment() {
        return (StoreInfoProvider)getParentFragment();
    }

    private void showError(Throwable e) {
        errorLabel.setText(ErrorMessages.getMessage(e, this));
        loadingState.showError();
    }

    /**
     * Each store emission builds a fresh adapter with that store's promos rather than updating the
     * previous one.
     */
    private void showPromos(Store store) {
        if (store.promos == null || store.promos.isEmpty()) {
            loadingState.showEmpty();
            return;
        }

        PromoAdapter adapter = new PromoAdapter(store.promos, this);
        promoList.setAdapter(adapter);

        loadingState.showContent();
    }

    @Override
    public void onFilterSelected(Coupon coupon) {
        // The activity is cast to BaseActivity for IntentNavigator, which receives the coupon's id
        // and name.
        IntentNavigator.openPromo((BaseActivity)getActivity(), coupon.couponId, coupon.name);
    }

    /**
     * Prepares the shared empty-state views for promos: it sets the promo icon and label text and
     * hides the empty-state button.
     */
    @Override
    protected void bindViews(View view) {
        errorLabel = (TextView) findView(R.id.error_label);
        promoList = (RecyclerView) findView(R.id.store_promoList);

        ImageView emptyIcon = (ImageView) findView(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.ic_promos_empty);
        Button emptyButton = (Button) findView(R.id.empty_button);
        emptyButton.setVisibility(View.GONE);
        TextView emptyLabel = (TextView) findView(R.id.empty_label);
        emptyLabel.setText(R.string.promo_empty);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // promoList must already be bound by bindViews, since it is passed in as the content view.
        loadingState = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(promoList)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        promoList.setLayoutManager(new LinearLayoutManager(getContext()));

        // No schedulers are applied here, so the callbacks run on whichever thread getStoreInfo
        // emits on.
        getStoreFragment().getStoreInfo().subscribe(
                store -> showPromos(store),
                error -> showError(error)
        );
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}

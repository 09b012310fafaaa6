/*
 * Shows an order's promo codes in a RecyclerView. When created editable, the user can open an
 * editor to add codes, remove a code through an options dialog, and confirm the list. onCreate
 * seeds the list from the arguments, and onViewCreated inflates the toolbar edit button and binds
 * the adapter. Edit requests and the confirmed list go to a PromoCodesCallback taken from the
 * hosting activity when it implements OrderDependencies. They are dropped when no callback is
 * found or the list is read-only.
 */
package app.order.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.misc.ContactMenuItem;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.common.listener.PromoCodeItemListener;
import app.network.DialogUtils;
import app.order.adapter.PromoCodesAdapter;
import app.order.di.OrderDependencies;
import app.ui.base.BaseActivity;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PromoCodesListFragment extends BaseFragment implements PromoCodeItemListener, AddPromoCodeFragment.PromoCodeListener {
    public static final String TAG = "PromoCodesListFragment";

    private static final String KEY_PROMO_CODES = "promo_codes";
    private static final String KEY_EDITABLE = "is_editable";

    RecyclerView recyclerView;
    /**
     * Inflated without a parent in onViewCreated and attached to the toolbar by setupToolbar.
     */
    ImageView editButtonImage;

    private PromoCodesAdapter adapter;
    /**
     * Null stands for no codes. It starts null when the arguments carry no list and returns to
     * null when the last code is removed.
     */
    private List<String> promoCodes;
    private boolean editable;

    public interface PromoCodesCallback {
        void openPromoEditor(AddPromoCodeFragment.PromoCodeListener listener);
        void onPromoCodesChanged(List<String> codes);
    }
    
    /**
     * The codes are copied into an ArrayList because the Bundle stores that type. A null list
     * writes no key, so onCreate reads null.
     */
    public static PromoCodesListFragment newInstance(List<String> promoCodes, boolean editable) {
        
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_f_promo_codes);
        bundle.putBoolean(KEY_EDITABLE, editable);

        if (promoCodes != null) {
            bundle.putStringArrayList(KEY_PROMO_CODES, new ArrayList<>(promoCodes));
        }

        PromoCodesListFragment fragment = new PromoCodesListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupToolbar(BaseActivity host) {
        host.setTitle(R.string.promo_codes_title);
        // A view that already has a parent can't be added again, so the button is attached only
        // while it is detached.
        if (editable && editButtonImage.getParent() == null) {
            host.addToolbarButton(editButtonImage);
        }
    }

    private void onEditClicked(View view) {
        notifyEditRequested();
    }

    private void notifyEditRequested() {
        PromoCodesCallback callback = getCallback();
        // Both a callback and an editable list are required, so read-only lists never open the
        // editor.
        if (editable && callback != null) {
            callback.openPromoEditor(this);
        }
    }

    private void notifyPromoCodesChanged() {
        PromoCodesCallback callback = getCallback();
        if (editable && callback != null) {
            callback.onPromoCodesChanged(promoCodes);
        }
    }

    /**
     * Returns null unless the activity implements OrderDependencies. In that case its
     * getOrderSource result is used.
     */
    private PromoCodesCallback getCallback() {
        FragmentActivity activity = getActivity();
        if (activity instanceof OrderDependencies) {
            return ((OrderDependencies) activity).getOrderSource();
        }
        return null;
    }

    private void removePromoCode(String promoCode, DialogInterface dialog) {
        if (promoCodes == null || promoCodes.isEmpty()) return;

        // Only the first matching code is removed, and the adapter is given null once nothing is
        // left.
        promoCodes.remove(promoCode);
        if (promoCodes.isEmpty()) promoCodes = null;
        adapter.setPromoCodes(promoCodes);
    }

    private void onConfirmClicked(View view) {
        notifyPromoCodesChanged();
    }

    @Override
    public void showRemoveMenu(int position) {
        // Read-only lists ignore long presses. A position the adapter can't resolve gives no menu.
        if (!editable) return;

        Context context = getContext();
        String promoCode = adapter.getItem(position);
        if (context != null && promoCode != null) {
            List<ContactMenuItem> options = new ArrayList<>();
            options.add(new ContactMenuItem(context.getString(R.string.promo_code_remove_label),
                    (dialog -> removePromoCode(promoCode, dialog))));
            registerDialog(DialogUtils.createOptionsDialog(options, getContext()));
        }
    }

    @Override
    public void onPromoCodeSubmitted(String promoCode) {
        // Blank codes are ignored. The title and edit button are re-applied when returning from
        // the editor.
        if (TextUtils.isEmpty(promoCode)) return;

        setupToolbar(Objects.requireNonNull(getBaseActivity()));

        // Created lazily because an empty list is held as null.
        if (promoCodes == null) promoCodes = new ArrayList<>();
        promoCodes.add(promoCode);
        adapter.setPromoCodes(promoCodes);
    }

    @Override
    public boolean onBackPressed() {
        // Re-applies the toolbar while leaving, and returns false so the press isn't reported as
        // consumed.
        setupToolbar(getBaseActivity());
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.promoCodes");

        Bundle bundle = getArguments();
        if (bundle != null) {
            promoCodes = bundle.getStringArrayList(KEY_PROMO_CODES);
            editable = bundle.getBoolean(KEY_EDITABLE, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = Objects.requireNonNull(getBaseActivity());

        Button confirmButton = (Button) view.findViewById(R.id.promo_codes_confirm_button);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        // The confirm button, which sends the list to the callback, appears only for editable
        // lists.
        confirmButton.setVisibility(editable ? View.VISIBLE : View.GONE);

        editButtonImage = (ImageView) LayoutInflater.from(activity).inflate(R.layout.common_ui_edit_button, null);
        editButtonImage.setOnClickListener(this::onEditClicked);
        setupToolbar(activity);

        recyclerView = (RecyclerView) view.findViewById(R.id.promo_codes_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new PromoCodesAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // A null list from the arguments is passed to the adapter as is.
        adapter.setPromoCodes(promoCodes);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}

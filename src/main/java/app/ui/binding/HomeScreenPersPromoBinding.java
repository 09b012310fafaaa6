/*
 * Binds the personal-promotions layout: a RelativeLayout root containing a RecyclerView for the
 * promo list. bind casts the root, looks up the list by R.id.pers_promo_view and throws
 * NullPointerException naming that ID if it is absent. inflate creates the tree from
 * R.layout.home_screen_pers_promo and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class HomeScreenPersPromoBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same RelativeLayout object as rootView.
     */
    @NonNull
    public final RelativeLayout root;

    /**
     * Looked up under the ID pers_promo_view, which differs from the field name.
     */
    @NonNull
    public final RecyclerView promoList;

    private HomeScreenPersPromoBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root,
            @NonNull RecyclerView promoList) {
        this.rootView = rootView;
        this.root = root;
        this.promoList = promoList;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeScreenPersPromoBinding bind(@NonNull View rootView) {
        // A root of another type fails here with ClassCastException, before the list lookup.
        RelativeLayout root = (RelativeLayout) rootView;

        RecyclerView promoList = rootView.findViewById(R.id.pers_promo_view);
        if (promoList == null) {
            String missingId = rootView.getResources().getResourceName(R.id.pers_promo_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new HomeScreenPersPromoBinding((RelativeLayout) rootView, root, promoList);
    }

    @NonNull
    public static HomeScreenPersPromoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeScreenPersPromoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value the inflated root. When attachToParent is
        // true, parent must be non-null for addView below.
        View root = inflater.inflate(R.layout.home_screen_pers_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

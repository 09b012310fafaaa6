/*
 * Holds the views of the home_sreen_pop_items layout: a LinearLayout root with an image, an inner
 * RelativeLayout and a text. inflate builds the tree, optionally adds it to a parent, and passes
 * it to bind. bind resolves the three children by id in a fixed order and fails on the first one
 * that is absent. The root is also exposed as container, so getRoot and container return the same
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class HomePopItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SquareImageView image;

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final TextView text;

    @NonNull
    public final LinearLayout container;

    private HomePopItemBinding(@NonNull final LinearLayout rootView,
            @NonNull final SquareImageView image, @NonNull final RelativeLayout itemLayout,
            @NonNull final TextView text, @NonNull final LinearLayout container) {
        this.rootView = rootView;
        this.image = image;
        this.itemLayout = itemLayout;
        this.text = text;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomePopItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomePopItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent is given with attach off, so the inflater only builds the root's layout params
        // from it. addView attaches the root afterwards when asked, which requires parent to be
        // non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.home_sreen_pop_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomePopItemBinding bind(@NonNull final View rootView) {
        // A missing view leaves the block with its id for the error message below.
        int id;
        // Lookups go image, item layout, text. If both the image and the text were absent, the
        // thrown message names the image id, because the block exits at the first miss.
        missingId: {
            id = R.id.homescreen_pop_item_image;
            final SquareImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.homescreen_pop_item_layout;
            final RelativeLayout itemLayout = rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.homescreen_pop_item_text;
            final TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // container is the root itself. A root that is not a LinearLayout throws
            // ClassCastException here, after all three children were found.
            final LinearLayout container = (LinearLayout) rootView;

            return new HomePopItemBinding((LinearLayout) rootView, image, itemLayout, text,
                    container);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

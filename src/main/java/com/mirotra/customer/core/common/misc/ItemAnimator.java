package com.mirotra.customer.core.common.misc;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row animations of the modifier lists: changed rows are updated in place, without the
 * cross-fade, so a tapped row does not flicker.
 */
public class ItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return true;
    }
}

/*
 * Shows regions in a RecyclerView, one row each, with a check mark visible only on the row whose
 * id equals the selected id. setItems replaces the list and selection and redraws, while a tap
 * sends the row's current position to the listener, which can map it back with getItem.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.store.network.model.Region;
import com.yumasoft.ypos.aist.customer.R;

import app.core.listener.NewsListener;
import app.ui.binding.CommonLiTitleCheckmarkBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The tenant's regions, one row each, the chosen one with a check mark; a tapped row's position
 * goes to the listener.
 */
public class RegionsAdapter extends RecyclerView.Adapter<RegionsAdapter.RegionHolder> {

    private final NewsListener listener;
    /**
     * Holds its own copy, so changes to the caller's list show only after setItems runs again.
     */
    private final List<Region> regions = new ArrayList<>();
    private String selectedId;

    public RegionsAdapter(NewsListener listener) {
        this.listener = listener;
    }

    /** Shows these regions, marking the one with selectedId; null clears the list. */
    public void setItems(List<Region> regions, String selectedId) {
        this.regions.clear();
        if (regions != null) {
            this.regions.addAll(regions);
        }
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /** The region at the position, or null outside the list. */
    public Region getItem(int position) {
        // Gives null for -1, which getAdapterPosition returns for an unbound row, so callers must
        // check for null.
        return position >= 0 && position < regions.size() ? regions.get(position) : null;
    }

    @Override
    public RegionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionHolder(CommonLiTitleCheckmarkBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RegionHolder holder, int position) {
        Region region = regions.get(position);
        holder.binding.title.setText(region.name);
        holder.binding.icon.setImageResource(R.drawable.ic_checkmark);
        // INVISIBLE keeps the icon's space, so titles line up on every row. A null region id never
        // matches, even when selectedId is null.
        holder.binding.icon.setVisibility(region.id != null && region.id.equals(selectedId) ? View.VISIBLE : View.INVISIBLE);
        // The position is read when the row is tapped rather than captured at bind time, so it
        // stays correct after rows move.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    static class RegionHolder extends RecyclerView.ViewHolder {
        final CommonLiTitleCheckmarkBinding binding;

        RegionHolder(CommonLiTitleCheckmarkBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

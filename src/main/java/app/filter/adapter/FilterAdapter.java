/*
 * Each FilterItem's type ordinal is its view type, which onCreateViewHolder maps back to that
 * type's layout, and Holder.bind wires the row's control back to the adapter. Every row works on
 * the one StoreFilter given to the constructor. Rows and switches go through choose, which lets
 * the callbacks change the filter. The slider writes the distance into the filter directly and
 * does not rebuild the rows.
 */
package app.filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

import app.filter.model.FilterItem;
import app.store.filter.StoreFilter;
import app.widget.BaseHolder;

import rx.functions.Action0;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a filter screen, built from a filter by its FilterDialogCallbacks. Choosing a row
 * hands it to the callbacks; when they answer that the choice is complete, onApply runs, otherwise
 * the rows are built again from the changed filter.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    /**
     * The ordinal of each constant is the row's view type, and its layout must hold the views that
     * Holder.bind uses for that type.
     */
    public enum FilterItemType {
        HEADER(R.layout.browse_li_header),
        ROW(R.layout.browse_li_filter_value),
        SWITCH(R.layout.browse_li_filter_switch),
        BUTTON(R.layout.browse_li_filter_button),
        SLIDER(R.layout.browse_li_slider_value);

        public final int layoutId;

        FilterItemType(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    /** Builds the rows for a filter and applies a chosen row to it. */
    public interface FilterDialogCallbacks {
        List<FilterItem> buildItems(StoreFilter filter);

        /** Applies the row; true when the choice is complete and the filter can be applied. */
        boolean applyItem(StoreFilter filter, FilterItem item);
    }

    /** The distance slider's range, in kilometers. */
    private static final int MAX_DISTANCE_KM = 50;

    private final StoreFilter filter;
    private final Action0 onApply;
    private final FilterDialogCallbacks callbacks;
    private List<FilterItem> items = new ArrayList<>();

    public FilterAdapter(StoreFilter filter, Action0 onApply, FilterDialogCallbacks callbacks) {
        this.filter = filter;
        this.onApply = onApply;
        this.callbacks = callbacks;
        refresh();
    }

    /** Builds the rows again from the filter. */
    public void refresh() {
        // A null filter yields no rows and buildItems is not called, so choose and the slider
        // never run against a null filter.
        items = filter != null ? callbacks.buildItems(filter) : new ArrayList<>();
        notifyDataSetChanged();
    }

    private void choose(FilterItem item) {
        // The callbacks have already changed the filter; when the choice is not complete, the rows
        // are rebuilt so check marks and switches show the new state.
        if (callbacks.applyItem(filter, item)) {
            onApply.call();
        } else {
            refresh();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder turns this number back into a type with values()[viewType].
        return items.get(position).type.ordinal();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(FilterItemType.values()[viewType].layoutId, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(items.get(position));
    }

    class Holder extends BaseHolder {
        TextView name;
        View checked;
        Switch toggle;
        Button button;
        SeekBar slider;
        TextView value;

        Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            name = findView(R.id.rowName);
            checked = findView(R.id.rowChecked);
            toggle = findView(R.id.rowSwitch);
            button = findView(R.id.rowButton);
            slider = findView(R.id.rowSlider);
            value = findView(R.id.rowValue);
        }

        /** The row's text: its title, else the string resource passed as its position. */
        private String label(FilterItem item) {
            if (item.title != null) return item.title;
            // A position of 0 means the row has no string resource, and it is shown with empty
            // text.
            return item.position != 0 ? itemView.getContext().getString(item.position) : "";
        }

        void bind(FilterItem item) {
            switch (item.type) {
                case HEADER:
                    name.setText(label(item));
                    break;
                case ROW:
                    name.setText(label(item));
                    // INVISIBLE rather than GONE keeps the mark's space, so checked and unchecked
                    // rows line up.
                    checked.setVisibility(Boolean.TRUE.equals(item.sticky) ? View.VISIBLE : View.INVISIBLE);
                    itemView.setOnClickListener(v -> choose(item));
                    break;
                case SWITCH:
                    name.setText(label(item));
                    // The listener is cleared before setChecked because a recycled holder still
                    // has the old one. Without this, binding would fire choose, which can apply
                    // the filter or rebuild the rows in the middle of a bind.
                    toggle.setOnCheckedChangeListener(null);
                    toggle.setChecked(Boolean.TRUE.equals(item.sticky));
                    toggle.setOnCheckedChangeListener((v, isChecked) -> choose(item));
                    break;
                case BUTTON:
                    button.setText(label(item));
                    // The button runs the item's own action and not choose, so the filter is not
                    // changed and the rows are not rebuilt.
                    button.setOnClickListener(v -> item.action.call());
                    break;
                case SLIDER:
                    name.setText(label(item));
                    slider.setMax(MAX_DISTANCE_KM);
                    Long meters = filter.getMaxDistance();
                    // Metres are truncated to whole km, so 12500 shows as 12. A null limit puts
                    // the slider at its 50 km end.
                    int km = meters != null ? (int) (meters / 1000) : MAX_DISTANCE_KM;
                    slider.setProgress(km);
                    value.setText(String.valueOf(km));
                    slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            value.setText(String.valueOf(progress));
                            // setProgress during bind also calls this with fromUser false. The
                            // guard keeps binding from writing back a truncated value, such as
                            // 12000 for a stored 12500.
                            if (fromUser) {
                                // Any value below 50 is stored in metres, so 12 becomes 12000. The
                                // top of the slider clears the limit to null.
                                filter.setMaxDistance(progress < MAX_DISTANCE_KM ? progress * 1000L : null);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                    break;
            }
        }
    }
}

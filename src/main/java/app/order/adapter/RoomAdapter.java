package app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.network.floorplan.Floorplan;
import com.mirotra.customer.core.order.network.dto.CategoryItem;
import com.yumasoft.ypos.aist.customer.R;

import app.widget.BaseHolder;

import java.util.List;
import java.util.Map;

/**
 * The rooms of a store, one row each with its name and how many of its tables can be taken; the
 * room holding the order's table is marked. Tapping a room opens its floor plan.
 */
public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomHolder> {

    public interface OnRoomClickListener {
        void onRoomClick(Floorplan floorplan);
    }

    private final Context context;
    private final List<Floorplan> plans;
    private final String selectedTableId;
    /** The tables free in the reservation window, by floor plan id; null when not known. */
    private final Map<String, List<CategoryItem>> tableSources;
    private OnRoomClickListener listener;

    public RoomAdapter(Context context, List<Floorplan> plans, String selectedTableId,
                       Map<String, List<CategoryItem>> tableSources) {
        this.context = context;
        this.plans = plans;
        this.selectedTableId = selectedTableId;
        this.tableSources = tableSources;
    }

    public void setOnRoomClickListener(OnRoomClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return plans != null ? plans.size() : 0;
    }

    @NonNull
    @Override
    public RoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(context).inflate(R.layout.order_li_floorplan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomHolder holder, int position) {
        Floorplan plan = plans.get(position);
        holder.name.setText(plan.name);
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                plan.findTable(selectedTableId, true) != null ? R.drawable.ic_checkmark : 0, 0);
        holder.tables.setText(String.valueOf(countFreeTables(plan)));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onRoomClick(plan);
        });
    }

    /** The room's tables that can be taken: all of them when the free tables are not known. */
    private int countFreeTables(Floorplan plan) {
        if (plan.tables == null) return 0;
        List<CategoryItem> free = tableSources != null ? tableSources.get(plan.id) : null;
        if (tableSources == null) return plan.tables.size();
        return free != null ? free.size() : 0;
    }

    static class RoomHolder extends BaseHolder {
        TextView name;
        TextView tables;

        RoomHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            name = findView(R.id.floorplan_name);
            tables = findView(R.id.floorplan_tables);
        }
    }
}

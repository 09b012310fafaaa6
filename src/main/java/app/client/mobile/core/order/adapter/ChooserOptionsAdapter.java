/*
 * Binds each ContactMenuItem to one row layout, reusing recycled rows, filling in the title and
 * icon, hiding the details line, and setting the whole row's alpha from the item's type and
 * selected flag.
 */
package app.client.mobile.core.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotra.customer.core.common.misc.ContactMenuItem;
import com.yumasoft.ypos.aist.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order screen's chooser dialog: each entry's icon and title. An address entry that
 * is not marked as selected (outside every delivery zone) is shown dimmed.
 */
public class ChooserOptionsAdapter extends ArrayAdapter<ContactMenuItem> {

    public ChooserOptionsAdapter(Context context, List<ContactMenuItem> items) {
        // A null list becomes an empty one, so the adapter starts with no rows instead of holding
        // null.
        super(context, R.layout.order_li_type_chooser_new, items != null ? items : new ArrayList<>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps what its last item set, so every setting below is applied again on
        // each call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.order_li_type_chooser_new, parent, false);
        ContactMenuItem item = getItem(position);
        TextView title = row.findViewById(R.id.title);
        ImageView icon = row.findViewById(R.id.icon);
        TextView details = row.findViewById(R.id.details);

        title.setText(item.getTitle());
        // An icon of 0 means no drawable resource, so the icon view is removed from the layout.
        if (item.getIcon() != 0) {
            icon.setImageResource(item.getIcon());
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        details.setVisibility(View.GONE);
        boolean dimmed = item.getType() == ContactMenuItem.Type.ADDRESS && !item.selected;
        // Example: an ADDRESS item with selected false gets 0.5; a selected address or any other
        // type gets 1, which also undoes a recycled row's dimming.
        row.setAlpha(dimmed ? 0.5f : 1f);
        return row;
    }
}

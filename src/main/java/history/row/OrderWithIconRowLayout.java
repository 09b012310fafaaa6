/*
 * Overrides the parent to supply the order row layout variant with an icon.
 */
package history.row;

import com.yumasoft.ypos.aist.customer.R;

public class OrderWithIconRowLayout extends OrderRowLayout {
    @Override
    public int getLayoutResId() {
        return R.layout.history_li_order_with_icon;
    }
}

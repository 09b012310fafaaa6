/*
 * Supplies the layout resource for a plain order history row.
 */
package history.row;

import com.yumasoft.ypos.aist.customer.R;

public class OrderRowLayout {
    public int getLayoutResId() {
        return R.layout.history_li_order;
    }
}

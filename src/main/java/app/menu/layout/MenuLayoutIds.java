/*
 * Returns the layout resource ids for menu category rows, one-column menu item rows and promo
 * rows.
 */
package app.menu.layout;

import com.yumasoft.ypos.aist.customer.R;

public class MenuLayoutIds {
  public int getMenuCategoryLayout() {
    return R.layout.restaurants_li_menu_category;
  }

  public int getMenuItemLayout() {
    return R.layout.restaurants_li_menu_item_one_column;
  }

  public int getPromosLayout() {
    return R.layout.restaurants_li_promos;
  }
}

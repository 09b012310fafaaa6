/*
 * Holds one entry of the store filter dialog: a header, switch, value row, slider, sort row or
 * button, chosen by type. The constructors and the two factories set the flags that
 * FilterPresenter.applyItem reads: selected is true on value rows and false on sort rows and
 * buttons, checked marks switches, sticky carries whether the item's condition or sort already
 * holds, and filterValue or values carry the condition itself. equals and hashCode compare a
 * subset of the fields, while matches also compares filterValue, values and sticky.
 */
package app.filter.model;

import app.filter.adapter.FilterAdapter;

import java.util.List;

public class FilterItem {
    /**
     * Final and set by every constructor, so it never changes after creation.
     */
    public final FilterAdapter.FilterItemType type;
    public String key;
    /**
     * Boxed so a header can leave it null; applyItem unboxes it, so any item passed there needs it
     * set.
     */
    public Boolean selected;
    public Boolean visible;
    public String filterValue;
    public List<String> values;
    /**
     * Receives the constructors' Boolean "selected" argument, not the selected field; applyItem
     * removes a switch's condition when this is true.
     */
    public Boolean sticky;
    public Boolean checked;
    public rx.functions.Action0 action;
    public String title;
    /**
     * Every int passed here from FilterPresenter is an R.string resource id.
     */
    public int position;
    public boolean descending;

    /**
     * Header: only position and type are set, so selected, checked and visible stay null.
     */
    public FilterItem(int position) {
        this.position = position;
        type = FilterAdapter.FilterItemType.HEADER;
    }

    /**
     * Plain value row: selected is forced true and checked false, so applyItem adds its condition
     * instead of toggling it.
     */
    public FilterItem(String key, String filterValue, Boolean selected, int position) {
        this.key = key;
        this.filterValue = filterValue;
        this.sticky = selected;
        this.position = position;
        this.selected = true;
        this.checked = this.visible = false;
        this.type = FilterAdapter.FilterItemType.ROW;
    }

    /**
     * The boolean sets both checked and type: true gives a SWITCH that applyItem toggles, false
     * gives a ROW; the visible field is always false here.
     */
    public FilterItem(String key, String filterValue, Boolean selected, boolean visible, int position) {
        this.key = key;
        this.filterValue = filterValue;
        this.sticky = selected;
        this.position = position;
        this.selected = true;
        this.checked = visible;
        this.visible = false;
        this.type = visible ? FilterAdapter.FilterItemType.SWITCH : FilterAdapter.FilterItemType.ROW;
    }
    
    /**
     * Same as the constructor above but stores a title, which applyItem copies into the new
     * Filter; position stays 0.
     */
    public FilterItem(String key, String filterValue, Boolean selected, boolean visible, String title) {
        this.key = key;
        this.filterValue = filterValue;
        this.sticky = selected;
        this.title = title;
        this.selected = true;
        this.checked = visible;
        this.visible = false;
        this.type = visible ? FilterAdapter.FilterItemType.SWITCH : FilterAdapter.FilterItemType.ROW;
    }

    /**
     * Sort row: selected false sends it to applyItem's setSortFilter branch with this descending
     * flag.
     */
    public FilterItem(String key, boolean descending, Boolean selected, int position) {
        this.key = key;
        this.descending = descending;
        this.sticky = selected;
        this.position = position;
        this.selected = this.checked = this.visible = false;
        type = FilterAdapter.FilterItemType.ROW;
    }

    /**
     * The action is compared by neither equals, hashCode nor matches.
     */
    public FilterItem(rx.functions.Action0 action, int position) {
        this.action = action;
        this.position = position;
        this.checked = this.visible = this.selected = false;
        type = FilterAdapter.FilterItemType.BUTTON;
    }

    /**
     * Used only by the factories below, which fill in the remaining fields themselves.
     */
    private FilterItem(FilterAdapter.FilterItemType type) {
        this.type = type;
    }

    /**
     * selected true with no filterValue, so applyItem would remove the condition on key.
     */
    public static FilterItem createSlider(String key, int position) {
        FilterItem item = new FilterItem(FilterAdapter.FilterItemType.SLIDER);
        item.key = key;
        item.position = position;
        item.selected = true;
        item.visible = item.checked = false;
        return item;
    }

    /**
     * Unlike every constructor, sets visible true and carries a list of values instead of a single
     * filterValue.
     */
    public static FilterItem createRow(String key, List<String> values, Boolean selected, int position) {
        FilterItem item = new FilterItem(FilterAdapter.FilterItemType.ROW);
        item.key = key;
        item.values = values;
        item.sticky = selected;
        item.position = position;
        item.selected = true;
        item.checked = false;
        item.visible = true;
        return item;
    }

    /**
     * Differs from equals by also checking filterValue, values and sticky; for example the same
     * service-type row built before and after its condition is added is equal under equals but not
     * under matches, because sticky changed.
     */
    public boolean matches(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterItem item = (FilterItem) o;

        if (position != item.position) return false;
        if (descending != item.descending) return false;
        if (selected != null ? !selected.equals(item.selected) : item.selected != null) return false;
        if (checked != null ? !checked.equals(item.checked) : item.checked != null) return false;
        if (visible != null ? !visible.equals(item.visible) : item.visible != null) return false;
        if (key != null ? !key.equals(item.key) : item.key != null) return false;
        if (title != null ? !title.equals(item.title) : item.title != null) return false;
        if (type != item.type) return false;
        if (filterValue != null ? !filterValue.equals(item.filterValue) : item.filterValue != null) return false;
        if (values != null ? !values.equals(item.values) : item.values != null) return false;
        return sticky != null ? sticky.equals(item.sticky) : item.sticky == null;
    }

    /**
     * Ignores filterValue, values, sticky and action; hashCode uses the same fields, so change
     * both together.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterItem item = (FilterItem) o;

        if (position != item.position) return false;
        if (descending != item.descending) return false;
        if (selected != null ? !selected.equals(item.selected) : item.selected != null) return false;
        if (checked != null ? !checked.equals(item.checked) : item.checked != null) return false;
        if (visible != null ? !visible.equals(item.visible) : item.visible != null) return false;
        if (key != null ? !key.equals(item.key) : item.key != null) return false;
        if (title != null ? !title.equals(item.title) : item.title != null) return false;
        return type == item.type;
    }

    /**
     * Folds each equals field with multiplier 31; for example an item with selected true starts
     * from Boolean.TRUE's hash, 1231.
     */
    @Override
    public int hashCode() {
        int result = selected != null ? selected.hashCode() : 0;
        result = 31 * result + (checked != null ? checked.hashCode() : 0);
        result = 31 * result + (visible != null ? visible.hashCode() : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + position;
        result = 31 * result + (descending ? 1 : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}

package com.mirotra.customer.core.common.network;

/**
 * An attribute of a menu item (an allergen, a diet mark) shown as a small icon with a tooltip.
 */
public class AttributeIcon {
    public String tooltip;
    public int drawableRes;

    public AttributeIcon() {
    }

    public AttributeIcon(String tooltip, int drawableRes) {
        this.tooltip = tooltip;
        this.drawableRes = drawableRes;
    }
}

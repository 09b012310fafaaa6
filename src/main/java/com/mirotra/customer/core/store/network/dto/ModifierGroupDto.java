package com.mirotra.customer.core.store.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of choices for a menu item, of which between count and maxCount are chosen.
 */
public class ModifierGroupDto {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("choices")
    public List<ModifierChoice> choices;

    @SerializedName("modifiers")
    public List<ModifierDto> modifiers;

    /** The least count to choose. */
    @SerializedName("count")
    public int count;

    @SerializedName("maxCount")
    public int maxCount;

    /** The count chosen so far. */
    @SerializedName("selectedCount")
    public int selectedCount;

    @SerializedName("selected")
    public boolean selected;
}

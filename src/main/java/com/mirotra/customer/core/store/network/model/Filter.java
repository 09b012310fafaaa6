package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One condition of a store or promo filter: a field, the value it is compared with (a text, or a
 * list of texts for WHERE_IN), the operator, and how it joins the other conditions. The title is
 * what a filter screen shows for the condition. Sent to the server as part of the filter JSON.
 */
public class Filter {

    public enum FilterOperator {
        @SerializedName("0") EQUALS,
        @SerializedName("1") WHERE_IN,
        @SerializedName("2") CONTAINS,
        @SerializedName("3") EXISTS
    }

    public enum FilterLogic {
        @SerializedName("0") AND,
        @SerializedName("1") OR
    }

    @SerializedName("field")
    public String field;

    @SerializedName("value")
    public Object value;

    @SerializedName("operator")
    public FilterOperator operator;

    @SerializedName("logic")
    public FilterLogic logic;

    @SerializedName("title")
    public String title;

    public Filter(Object value, String field, FilterOperator operator, FilterLogic logic) {
        this(value, field, operator, logic, null);
    }

    public Filter(Object value, String field, FilterOperator operator, FilterLogic logic, String title) {
        this.value = value;
        this.field = field;
        this.operator = operator;
        this.logic = logic;
        this.title = title;
    }

    /** A condition without a value, as for EXISTS or a flag. */
    public Filter(String field, FilterOperator operator, FilterLogic logic) {
        this(null, field, operator, logic, null);
    }

    /**
     * True when the condition holds {@code text}: its value equals it, or, for a list of values,
     * one of them does.
     */
    public boolean hasValue(String text) {
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item != null && String.valueOf(item).equals(text)) return true;
            }
            return false;
        }
        return value != null && String.valueOf(value).equals(text);
    }
}

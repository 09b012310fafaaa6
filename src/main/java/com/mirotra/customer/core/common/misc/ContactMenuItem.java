package com.mirotra.customer.core.common.misc;

import android.content.DialogInterface;

import rx.functions.Action1;

/**
 * One entry of an options dialog: its label and what a tap on it does with the dialog. Entries of
 * the order screen's chooser also carry a kind, an icon, whether they are marked as selected and
 * whether a tap closes the dialog. The action is not serialised: a chooser that passes its entries
 * as JSON routes taps back to whoever holds the entries.
 */
public class ContactMenuItem {

    /** Kinds of chooser entries that are shown differently. */
    public enum Type {
        ADDRESS,
        ADD_ADDRESS
    }

    private final String title;
    private final transient Action1<DialogInterface> action;
    private final Type type;
    private int icon;
    public boolean dismissOnClick = true;
    public boolean selected;

    public ContactMenuItem(String title, Action1<DialogInterface> action) {
        this(title, action, null);
    }

    public ContactMenuItem(String title, Action1<DialogInterface> action, Type type) {
        this.title = title;
        this.action = action;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /** A drawable shown before the title; 0 for none. */
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Action1<DialogInterface> getAction() {
        return action;
    }
}

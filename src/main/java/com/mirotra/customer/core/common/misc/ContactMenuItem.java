package com.mirotra.customer.core.common.misc;

import android.content.DialogInterface;

import rx.functions.Action1;

/**
 * One entry of an options dialog: its label and what a tap on it does with the dialog.
 */
public class ContactMenuItem {

    private final String title;
    private final Action1<DialogInterface> action;

    public ContactMenuItem(String title, Action1<DialogInterface> action) {
        this.title = title;
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public Action1<DialogInterface> getAction() {
        return action;
    }
}

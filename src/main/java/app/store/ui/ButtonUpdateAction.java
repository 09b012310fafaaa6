/*
 * An RxJava Action0 that, when called, passes the two buttons, status text and modifier item
 * captured at construction to the fragment's refreshButtons. This lets that refresh be handed
 * around as a deferred callback.
 */
package app.store.ui;

import android.widget.Button;
import android.widget.TextView;

import app.store.model.ModifierItem;

import rx.functions.Action0;

public final class ButtonUpdateAction implements Action0 {

    public final MenuItemDetailsFragment presenter;
    public final TextView statusText;
    public final Button firstButton;
    public final Button secondButton;
    public final ModifierItem item;

    public ButtonUpdateAction(MenuItemDetailsFragment presenter, Button firstButton, ModifierItem item, Button secondButton, TextView statusText) {
        this.presenter = presenter;
        this.firstButton = firstButton;
        this.item = item;
        this.secondButton = secondButton;
        this.statusText = statusText;
    }

    @Override
    public final void call() {
        this.presenter.refreshButtons(this.firstButton, this.item, this.secondButton, this.statusText);
    }
}

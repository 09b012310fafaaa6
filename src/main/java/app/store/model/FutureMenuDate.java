package app.store.model;

import app.client.shared.core.data.model.Identifiable;

import java.util.Date;

/** The date a store's menu is chosen for (null: now). */
public class FutureMenuDate implements Identifiable {
    public String storeId;
    public Date date;

    public FutureMenuDate(String storeId, Date date) {
        this.storeId = storeId;
        this.date = date;
    }

    @Override
    public String getId() {
        return storeId;
    }
}

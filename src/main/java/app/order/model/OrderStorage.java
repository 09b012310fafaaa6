/*
 * Persists orders in SharedPreferences under the "orders" storage at version 2, written as a JSON
 * list of OrderDto. save takes one of three paths. It updates when an order with the same id
 * exists, and inserts when neither the id nor a non-empty store id matches. Otherwise it replaces
 * the stored order that shares the item's store id. A second order with a different id for the
 * same non-empty store id therefore overwrites the first.
 */
package app.order.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dto.OrderDto;

import app.network.ErrorLogger;
import app.storage.BaseStorage;

import java.lang.reflect.Type;
import java.util.List;

public class OrderStorage extends BaseStorage<OrderDto> {
    private static final Type LIST_TYPE = new TypeToken<List<OrderDto>>() {
    }.getType();

    public static final int VERSION = 2;

    public OrderStorage() {
        super("orders", VERSION, OrderDto.class, LIST_TYPE);
    }

    /**
     * Returns the first stored order whose store id equals the given one. It returns null when the
     * id is null or empty, or when nothing matches.
     */
    private OrderDto findByStoreId(String storeId) {
        if (TextUtils.isEmpty(storeId)) {
            return null;
        }

        for (OrderDto item : loadItems()) {
            if (storeId.equals(item.getStoreId())) {
                return item;
            }
        }

        return null;
    }

    private void replaceOrder(OrderDto order) {
        OrderDto found = findByStoreId(order.getStoreId());
        if (found == null) {
            ErrorLogger.logInfo("order not found");
            throw new NullPointerException("Order with store id " + order.getStoreId() + " not found for update");
        } else {
            List<OrderDto> all = loadItems();
            // The old entry is removed and the new one appended, so the replaced order moves to
            // the end of the list. The whole list is then rewritten as JSON under KEY.
            all.remove(found);
            all.add(order);

            SharedPreferences.Editor editor = getEditor();
            editor.putString(KEY, JsonUtils.getGson().toJson(all));
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        }
    }

    @Override
    public void save(OrderDto item) {
        if (item == null) {
            // A null order is logged as an exception and otherwise ignored; nothing is thrown to
            // the caller.
            ErrorLogger.logException(new NullPointerException("Attempt to persist null order"));
        } else {
            if (get(item.getId()) != null) {
                update(item);
            } else {
                OrderDto stored = findByStoreId(item.getStoreId());
                if (stored == null) {
                    insert(item);
                } else {
                    replaceOrder(item);
                }
            }
        }
    }
}

/*
 * Checks OrderStorage and BaseStorage under Robolectric. Writes made through one instance must be
 * visible to new instances created later. A BaseStorage built for "orders" with a different
 * version must return nothing from getAll.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.order.network.dto.OrderDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.order.model.OrderStorage;

@RunWith(RobolectricTestRunner.class)
public class BaseStorageTest {

    /**
     * Builds an OrderDto with only the id and note set; the note is the field the assertions
     * compare after each write.
     */
    private static OrderDto order(String id, String note) {
        OrderDto order = new OrderDto();
        order.orderId = id;
        order.note = note;
        return order;
    }

    @Test
    public void itemsSurviveARoundTripAndAreFoundById() {
        // Each write and most reads use a fresh OrderStorage, so the checks prove the data
        // outlives the instance that wrote it.
        new OrderStorage().insert(order("o1", "first"));
        new OrderStorage().insert(order("o2", "second"));
        OrderStorage storage = new OrderStorage();
        assertEquals("second", storage.get("o2").note);

        storage.update(order("o1", "changed"));
        storage.remove("o2");
        assertEquals(1, new OrderStorage().getAll().size());
        assertEquals("changed", new OrderStorage().get("o1").note);
        assertNull(storage.get("o2"));
    }

    @Test
    public void aFileOfAnotherVersionIsDropped() {
        new OrderStorage().insert(order("o1", "old"));
        // Same name and item type as OrderStorage but VERSION + 1, so the order written just
        // before must not be returned.
        BaseStorage<OrderDto> next = new BaseStorage<>("orders", OrderStorage.VERSION + 1, OrderDto.class,
                new com.google.gson.reflect.TypeToken<java.util.List<OrderDto>>() { }.getType());
        assertTrue(next.getAll().isEmpty());
    }
}

/*
 * A Gson-mapped page of order history: the orders in "results" and a total "count".
 */
package history.model;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dto.OrderDto;

import java.util.List;

public class HistoryResponse {
    @SerializedName("results")
    public List<OrderDto> results;

    @SerializedName("count")
    public Integer count;
}

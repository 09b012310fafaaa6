package app.order.model;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.b0;
import androidx.lifecycle.h0;
import androidx.lifecycle.w;

import com.mirotra.customer.core.order.errors.OrderNotFoundException;
import com.mirotra.customer.core.order.network.dto.ItemOverride;
import com.mirotra.customer.core.order.network.dto.OrderDetailsDto;
import com.mirotra.customer.core.order.network.dto.OrderItem3;
import com.mirotra.customer.core.order.network.dto.ReviewRequest;
import com.mirotra.customer.core.order.network.response.OrderListResponse;

import app.network.ErrorLogger;
import app.result.PaymentResult;
import app.viewmodel.BaseViewModel;

import j.i_2;

import java.util.List;
import java.util.Objects;

public class OrderReviewViewModel extends BaseViewModel {

    private static final String TAG = "OrderReviewViewModel";

    private final w<OrderDetailsDto> orderState = new w<>(null);

    /**
     * Both derived values stay null until an order that has a review is held, and they go back to
     * null if the held order has none.
     */
    public final LiveData<Integer> statusCode = h0.b(orderState,
            state -> (state == null || state.review == null) ? null : state.review.rating);
    public final LiveData<String> statusMessage = h0.b(orderState,
            state -> (state == null || state.review == null) ? null : state.review.comment);

    public OrderReviewViewModel(Application application, b0 savedStateHandle) {
        super(application, savedStateHandle);
    }

    public String getOrderId() {
        return (String) savedStateHandle.e("order_id");
    }

    public boolean isEditable() {
        // A missing flag counts as not editable.
        Boolean value = (Boolean) savedStateHandle.e("is_editable");
        return value != null ? value : false;
    }

    public i_2<PaymentResult> createOrder(ReviewRequest request) {
        return getAppComponent().getDataManager().getReviewRepository().postReview(request).g(ErrorLogger::logException);
    }

    public i_2<OrderDetailsDto> loadOrder(boolean fresh) {
        String orderId = getOrderId();
        // A null or empty id returns OrderNotFoundException through i_2.k without calling the
        // repository.
        if (TextUtils.isEmpty(orderId)) {
            return i_2.k(new OrderNotFoundException());
        } else {
            OrderDetailsDto prev = orderState.e();
            if (prev != null && fresh) {
                return i_2.n(prev);
            }
            // The loaded order is passed to orderState::n, which is the holder that statusCode and
            // statusMessage read.
            return getAppComponent().getDataManager().getOrderRepository().getOrder(orderId).i(orderState::n);
        }
    }

    public i_2<List<OrderItem3>> loadOrderProducts(boolean fresh) {
        return loadOrder(fresh).l(this::loadProducts);
    }

    private i_2 loadProducts(OrderDetailsDto order) {
        // order.store must be non-null, because its id and the orderId select which items are
        // loaded.
        return getAppComponent().getDataManager().getReviewRepository().loadOrderItems(order.store.id, order.orderId).o(response -> {
            List<OrderItem3> items = ((OrderListResponse.Data) response.data).results;

            // copy the rating of each matching override from the order's review onto the loaded items
            if (items != null && items.size() > 0 && order.review != null && order.review.itemOverrides != null) {
                for (OrderItem3 item : items) {
                    for (ItemOverride ov : order.review.itemOverrides) {
                        // Objects.equals also matches two null ids. When several overrides share
                        // an id, the last one's rating wins.
                        if (Objects.equals(item.id, ov.itemId)) {
                            item.rating = ov.rating;
                        }
                    }
                }
            }
            // A null or empty list is returned unchanged.
            return items;
        });
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}

/*
 * Backs the order review screen. It reads the order id and editable flag from SavedStateHandle,
 * loads order details through the app component's order model, and keeps the last loaded order in
 * orderState. statusCode and statusMessage are derived from that held order's review rating and
 * comment, so they change whenever a load succeeds. loadOrderProducts chains the order load with a
 * fetch of review questions for the order's store and type, then lays the ratings already saved on
 * the order's review over those questions. createOrder sends a review request and logs any error.
 */
package app.order.model;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import com.mirotra.customer.core.order.errors.OrderNotFoundException;
import com.mirotra.customer.core.order.network.dto.ItemOverride;
import com.mirotra.customer.core.order.network.dto.OrderDetailsDto;
import com.mirotra.customer.core.order.network.dto.ReviewQuestion;
import com.mirotra.customer.core.order.network.dto.ReviewRequest;
import com.mirotra.customer.core.order.network.response.OrderListResponse;

import app.network.ErrorLogger;
import app.core.result.PaymentResult;
import app.mobile.customer.core.base.viewmodel.BaseViewModel;

import rx.Single;

import java.util.List;
import java.util.Objects;

public class OrderReviewViewModel extends BaseViewModel {

    private static final String TAG = "OrderReviewViewModel";

    /**
     * Starts as null, so statusCode and statusMessage emit null until the first successful load.
     */
    private final MutableLiveData<OrderDetailsDto> orderState = new MutableLiveData<>(null);

    /**
     * Yields null when no order is held or the order has no review; otherwise it yields the
     * review's rating.
     */
    public final LiveData<Integer> statusCode = Transformations.map(orderState,
            state -> (state == null || state.review == null) ? null : state.review.rating);
    public final LiveData<String> statusMessage = Transformations.map(orderState,
            state -> (state == null || state.review == null) ? null : state.review.comment);

    public OrderReviewViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application, savedStateHandle);
    }

    public String getOrderId() {
        return (String) savedStateHandle.get("order_id");
    }

    public boolean isEditable() {
        Boolean value = (Boolean) savedStateHandle.get("is_editable");
        // A missing key reads as false, so the screen is editable only if the flag was stored as
        // true.
        return value != null ? value : false;
    }

    public Single<PaymentResult> createOrder(ReviewRequest request) {
        // doOnError only logs the failure and does not swallow it, so subscribers still receive
        // the error.
        return getApp().getComponent().serviceOrder().addReview2(request).doOnError(ErrorLogger::logException);
    }

    public Single<OrderDetailsDto> loadOrder(boolean useCache) {
        String orderId = getOrderId();
        // A null or empty id returns OrderNotFoundException through Single.error without calling the
        // repository.
        if (TextUtils.isEmpty(orderId)) {
            return Single.error(new OrderNotFoundException());
        } else {
            OrderDetailsDto prev = orderState.getValue();
            // With useCache true and an order already held, the held order is returned without a
            // network call. With useCache false, or with nothing held yet, the order is always
            // fetched and replaces orderState.
            if (prev != null && useCache) {
                return Single.just(prev);
            }
            // The loaded order is passed to orderState::setValue, which is the holder that statusCode and
            // statusMessage read.
            return getApp().getComponent().orderModel().getRemoteOrder(orderId).doOnSuccess(orderState::setValue);
        }
    }

    public Single<List<ReviewQuestion>> loadOrderProducts(boolean useCache) {
        // The order is loaded first, following the useCache rule. Its store id and order type then
        // drive the question request. If the order load fails, the question request is never made.
        return loadOrder(useCache).flatMap(this::loadProducts);
    }

    private Single loadProducts(OrderDetailsDto order) {
        // order.store must be non-null, because its id is read to build the request.
        return getApp().getComponent().serviceOrder().getQuestions2(order.store.id, order.orderType).map(response -> {
            // The response data is cast to OrderListResponse.Results, so any other payload type
            // throws inside map and fails the Single.
            List<ReviewQuestion> items = ((OrderListResponse.Results) response.data).results;

            // copy the rating of each matching override from the order's review onto the loaded items
            if (items != null && items.size() > 0 && order.review != null && order.review.itemOverrides != null) {
                // Every question is checked against every override, so when several overrides
                // share an item id the last one wins. For example, overrides (7,3) and then (7,5)
                // leave item 7 with rating 5. Items are changed in place.
                for (ReviewQuestion item : items) {
                    for (ItemOverride ov : order.review.itemOverrides) {
                        if (Objects.equals(item.id, ov.itemId)) {
                            item.rating = ov.rating;
                        }
                    }
                }
            }
            // A null or empty list is returned as it is, with no overrides applied.
            return items;
        });
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

}

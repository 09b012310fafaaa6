package app.client.base.core.common.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.services.PosFcmListenerService;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;

import java.util.Map;

import app.network.IntentNavigator;
import app.payment.presenter.MobilePaymentPresenter;

/**
 * The kinds of push the server sends, by the push data's "type" (a number, like the message
 * types). The data carries "title" and "message", and for an order "orderId" and "storeId".
 * An order push opens that order and replaces the order's earlier push; a payment push (type
 * "Push") opens the order's payment over the lock screen; the others open the app.
 */
public enum PushType {
    @SerializedName("1")
    ORDER_STATUS,
    @SerializedName("4")
    SYSTEM,
    @SerializedName("5")
    PROMO,
    @SerializedName("6")
    INFORMATIVE,
    @SerializedName("15")
    PROMOCODE,
    @SerializedName(MobilePaymentPresenter.PUSH_TYPE)
    PAYMENT;

    public PushNotification createNotificationBuilder(Map<String, String> data, Context context) {
        String orderId = data.get("orderId");
        Intent intent;
        int id;
        if (this == ORDER_STATUS && orderId != null) {
            intent = IntentNavigator.createOrderIntent(context, orderId, data.get("storeId"), null, true, false, null);
            id = orderId.hashCode();
        } else if (this == PAYMENT && orderId != null) {
            intent = new Intent(context, MobilePaymentActivity.class).putExtra("order_id", orderId);
            id = orderId.hashCode();
        } else {
            intent = new Intent(context, MainActivity.class);
            id = 0;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PosFcmListenerService.CHANNEL_ID)
                .setSmallIcon(Application.getAppComponent().pushIconResId())
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("message")))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (this == PAYMENT) builder.setFullScreenIntent(contentIntent, true);
        return new PushNotification(builder, name(), id);
    }
}

/*
 * Handles Firebase push messages and token refreshes. Each message's data map carries a "type"
 * value that is parsed into a PushType. That type builds the notification, which is shown on a
 * high-importance channel. Order-status pushes are also posted on the app's EventBus as an
 * OrderStatusUpdate. A refreshed token is sent to the server only while a user is logged in.
 */
package com.mirotra.customer.core.common.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.aist.customer.R;

import app.network.ErrorLogger;
import app.client.base.core.common.notifications.PushNotification;
import app.client.base.core.common.notifications.PushType;

import java.util.Map;

public class PosFcmListenerService extends FirebaseMessagingService {

	private static final String TAG = "PosFcmListenerService";

	public static final String CHANNEL_ID = "chid";

	private void showNotification(PushNotification push) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Notification channels exist only from Android O. Creating a channel whose id already
		// exists does not add a second one, so this runs on every push.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH);
			nm.createNotificationChannel(mChannel);
		}

		NotificationCompat.Builder builder = push.getBuilder();
		if (null != builder) {
			Notification notification = builder.build();

			if (null != notification) {
				// The tag and id identify the notification, so a push with the same pair replaces
				// the one already shown.
				nm.notify(push.getTag(), push.getId(), notification);
			}
		}
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		final Map<String, String> data = remoteMessage.getData();
		String typeStr = data.get("type");
		// Gson maps the raw string onto the enum. A missing or unknown type gives null, and such a
		// push is only logged.
		PushType type = JsonUtils.getGson().fromJson(typeStr, PushType.class);
		if (type != null) {
			PushNotification notification = type.createNotificationBuilder(remoteMessage.getData(), PosFcmListenerService.this);
			showNotification(notification);
			if (type == PushType.ORDER_STATUS) {
				// After the notification is shown, the whole data map becomes a JSON tree and is
				// mapped onto OrderStatusUpdate, so listeners get the same fields the notification
				// was built from.
				app.network.EventBus.getInstance().post(JsonUtils.getGson().fromJson(JsonUtils.getGson().toJsonTree(data), app.order.network.model.OrderStatusUpdate.class));
			}
		} else {
			ErrorLogger.logInfo("Received push with not supported type " + typeStr);
		}
	}

	@Override
	public void onNewToken(String s) {

		// Without a logged-in user the new token is not registered; it is only logged and dropped.
		if (!Auth.isLoggedIn()) {
			ErrorLogger.logWarning(TAG, "user is logged out on push token refresh");
			return;
		}

		if (!TextUtils.isEmpty(s)) {
			// The subscription is not kept. A failure is logged and not retried.
			Application.getAppComponent().serviceCommonNetwork().registerPushToken(s)
					.subscribe(aVoid -> {
						ErrorLogger.logInfo(TAG, "push token register success");
					}, err -> {
						ErrorLogger.logInfo(TAG, "push token register failed");
						ErrorLogger.logException(err);
					});
		} else {
			ErrorLogger.logWarning(TAG, "push token is empty on login");
		}
	}
}

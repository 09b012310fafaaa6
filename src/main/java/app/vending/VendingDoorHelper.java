/*
 * Opens a vending device's door and waits for the device to report it open, guiding the user with
 * dialogs. waitForDoorClose sends the open request, shows a waiting view, then polls the door
 * state. An open report swaps to the opened view, saves the device id under the store id in the
 * vending_device preferences, and after two seconds opens the store menu for that device. A shared
 * flag makes the first outcome, opened, timed out or failed, the only one acted on.
 */
package app.vending;

import android.content.SharedPreferences;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.MarkerViewFactory;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.yumasoft.ypos.aist.customer.R;

import app.network.DialogUtils;
import app.network.Dialogs;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.common.util.StringResources;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.schedulers.Schedulers;

public class VendingDoorHelper {

	/**
	 * Maps each store id to the last device whose door was seen open for it.
	 */
	public static SharedPreferences preferences() {
		return Application.getInstance().getPrefs("vending_device");
	}

	private static void rememberDoorState(String storeId, String vendingDeviceId) {
		preferences().edit().putString(storeId, vendingDeviceId).apply();
	}

	public static void waitForDoorClose(final FragmentActivity fragmentManager, final String storeId, final String vendingDeviceId) {
		// Counts every poll result, including those that arrive after the flag is cleared.
		final AtomicInteger waitCounter = new AtomicInteger(0);
		// Cleared once the door is seen open or the retry prompt shows, so later poll results
		// neither reopen dialogs nor navigate.
		final AtomicBoolean flag = new AtomicBoolean(true);

		// Each run, including a retry from the prompt, starts with a new open request and new
		// counters.
		Application.getAppComponent().serviceStoreNetwork().openDoor(vendingDeviceId).subscribe(vendingDeviceStatus -> {
			if (fragmentManager.isFinishing()) return;
			final AlertDialog door = DialogUtils.showViewDialog(fragmentManager, MarkerViewFactory.createDoorView(fragmentManager, false));

			// Re-polls the door state every 500 ms, up to 10 times
			Application.getAppComponent().serviceStoreNetwork().getDoorState(vendingDeviceId)
					.repeatWhen(defaultFlowable -> defaultFlowable.delay(500, TimeUnit.MILLISECONDS)
							.take(10)
					)
					.subscribeOn(Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(response1 -> {
						if (fragmentManager.isFinishing()) return;
						waitCounter.getAndIncrement();

						if ((response1 != null)
								&&(response1.data != null)
								&& response1.data.doorOpened
								&&(flag.get())) {

							door.dismiss();
							final AlertDialog optionsDialog = DialogUtils.showViewDialog(fragmentManager, MarkerViewFactory.createDoorView(fragmentManager, true));

							flag.set(false);
							rememberDoorState(storeId, vendingDeviceId);

							// The Handler is created on the main thread, where results are
							// observed, so the delayed dismiss and navigation run there too.
							new Handler().postDelayed(() -> {
								if (fragmentManager.isFinishing()) return;
								optionsDialog.dismiss();

								IntentNavigator.openStoreMenuInCategory(fragmentManager, storeId, null, vendingDeviceId);
							}, 2000);
						} else {

							// The fifth result without an open door, about two seconds of polling
							// plus request time, stops waiting and offers a retry that calls
							// waitForDoorClose again; later poll results are ignored.
							if ((waitCounter.get() == 5)&&(flag.get())) {
								flag.set(false);
								door.dismiss();
								DialogUtils.showMessageDialog(
										fragmentManager,
										StringResources.getString(R.string.door_close_title),
										StringResources.getString(R.string.door_close),
										(dialog, which) -> waitForDoorClose(fragmentManager, storeId, vendingDeviceId));
							}
						}
					}, th -> {
						ErrorLogger.logException(th);
						// Errors after the door opened or after the retry prompt appeared are only
						// logged.
						if (fragmentManager.isFinishing() || !flag.get()) return;
						door.dismiss();
						Dialogs.showError(fragmentManager, StringResources.getString(R.string.error_refrigerator_open));
					});
		}, th -> {
			// Open-request errors are read as PosErrorContainer; a not-logged-in code gets its own
			// message, and any other error gets the generic door error.
			if (((PosErrorContainer) th).hasError(ErrorCode.USER_NOT_LOGGED_IN)) {
				Dialogs.showError(fragmentManager, StringResources.getString(R.string.user_not_logged_in));
			} else {
				Dialogs.showError(fragmentManager, StringResources.getString(R.string.error_refrigerator_open));
			}
		});
	}
}

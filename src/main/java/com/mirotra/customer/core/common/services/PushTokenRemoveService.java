/*
 * Handles each start intent on the IntentService's background worker by deleting the Firebase
 * instance id. An IOException is logged, and the intent is then dropped without a retry.
 */
package com.mirotra.customer.core.common.services;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import app.network.ErrorLogger;

import java.io.IOException;

public class PushTokenRemoveService extends IntentService {

	private static final String TAG = "PushTokenRemoveService";

	public PushTokenRemoveService() {
		super("PushTokenRemoveService");
	}

	/**
	 * Deletes the push token from FCM
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			FirebaseInstanceId.getInstance().deleteInstanceId();
		} catch (IOException e) {
			ErrorLogger.logException(e);
		}
	}
}

// Stand-in for the Facebook SDK (com.facebook.android:facebook-login), a sign-in service that cannot be
// reached here: a sign-in starts the stand-in's FacebookActivity for a result; an OK result with its
// access token is a success, a cancelled one a cancel, anything else an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class LoginManager {
    /** The request code of the sign-in screen's result. */
    public static final int LOGIN_REQUEST_CODE = 0xface;
    private static final LoginManager INSTANCE = new LoginManager();
    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new HashMap<>();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbacks.remove(callbackManager);
    }

    /** Starts the sign-in screen; its result comes back to the activity's onActivityResult. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), LOGIN_REQUEST_CODE);
    }

    /** The stand-in's own link from CallbackManager.onActivityResult to the registered callback. */
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) return false;
        String token = data != null ? data.getStringExtra(FacebookActivity.EXTRA_TOKEN) : null;
        if (resultCode == Activity.RESULT_OK && token != null) {
            callback.onSuccess(new LoginResult(new AccessToken(token, data.getStringExtra(FacebookActivity.EXTRA_USER_ID))));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("Facebook sign-in failed"));
        }
        return true;
    }
}

// Stand-in for the Facebook SDK (com.facebook.android:facebook-login), a sign-in service that cannot be
// reached here: hears how a sign-in ended.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

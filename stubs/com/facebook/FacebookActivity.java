// Stand-in for the Facebook SDK (com.facebook.android:facebook-login), a sign-in service that cannot be
// reached here: the sign-in screen. It signs in the stand-in's one Facebook user at once and finishes
// with RESULT_OK and that user's access token.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    /** The stand-in's own: the result's extras, read back by LoginManager. */
    public static final String EXTRA_USER_ID = "com.facebook.user_id", EXTRA_TOKEN = "com.facebook.access_token";
    /** The stand-in's own: its one Facebook user. */
    public static final String USER_ID = "100000000000001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER_ID, USER_ID).putExtra(EXTRA_TOKEN, "stand-in-token-" + USER_ID));
        finish();
    }
}

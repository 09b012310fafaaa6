// Stand-in for the Facebook SDK (com.facebook.android:facebook-login), a sign-in service that cannot be
// reached here: the sign-in button. A tap starts a Facebook sign-in for the activity the button is in;
// the activity's result reaches the callback registered with LoginManager through its CallbackManager.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.login.LoginManager;

import java.util.Collections;

public class LoginButton extends Button {

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
        setOnClickListener(v -> LoginManager.getInstance().logInWithReadPermissions(activity(), Collections.singletonList("public_profile")));
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}

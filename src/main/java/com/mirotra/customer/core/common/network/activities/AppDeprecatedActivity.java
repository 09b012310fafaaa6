package com.mirotra.customer.core.common.network.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mirotra.customer.core.common.network.errors.ErrorHandler;
import com.yumasoft.ypos.aist.customer.R;

/**
 * Shown when the server no longer serves this version of the app: the only way on is the update
 * button, which opens the app's page in the device's app store. Back leaves the app.
 */
public class AppDeprecatedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_deprecated_activity);
        findViewById(R.id.deprecated_update).setOnClickListener(v -> openStorePage());
    }

    /** Does nothing on a device without an app store. */
    private void openStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        ErrorHandler.appDeprecatedLeft();
        finishAffinity();
    }
}

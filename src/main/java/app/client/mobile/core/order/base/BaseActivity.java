/*
 * Runs the base activity's onCreate and then passes the application-wide AppComponent to the
 * subclass's injectComponent, so injection happens during creation.
 */
package app.client.mobile.core.order.base;

import android.os.Bundle;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.injection.AppComponent;

public abstract class BaseActivity extends app.ui.base.BaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectComponent(Application.getAppComponent());
    }

    protected abstract void injectComponent(AppComponent appComponent);
}

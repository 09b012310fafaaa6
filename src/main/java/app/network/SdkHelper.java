package app.network;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Runtime permissions asked through the activity on screen. The answer arrives through that
 * activity's result registry, so no screen has to forward onRequestPermissionsResult.
 */
public class SdkHelper {

    private final Application application;
    private final AtomicInteger nextRequest = new AtomicInteger();

    public SdkHelper(Application application) {
        this.application = application;
    }

    /**
     * Emits once: true when every permission is granted. Permissions already granted are not
     * asked again. Without an activity on screen nothing can be asked, and the answer is false.
     */
    public Observable<Boolean> requestPermissions(String... permissions) {
        return Observable.<Boolean>create(subscriber -> {
            if (isGranted(permissions)) {
                subscriber.onNext(true);
                subscriber.onCompleted();
                return;
            }
            Activity activity = com.mirotra.customer.core.common.application.Application.getInstance().getCurrentActivity();
            if (!(activity instanceof ComponentActivity) || activity.isFinishing()) {
                subscriber.onNext(false);
                subscriber.onCompleted();
                return;
            }
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "sdk_helper_permissions_" + nextRequest.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        subscriber.onNext(isGranted(permissions));
                        subscriber.onCompleted();
                    });
            launcher[0].launch(permissions);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(application, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

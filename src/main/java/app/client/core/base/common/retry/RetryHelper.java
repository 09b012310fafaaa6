package app.client.core.base.common.retry;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.UserCancelRetryAction;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.yumasoft.ypos.aist.customer.R;

import android.text.TextUtils;

import rx.Scheduler;
import rx.Single;
import rx.functions.Func0;

/**
 * Runs a request again after it fails: at once up to a number of times, or after asking the user,
 * who may decline. A declined retry fails with UserCancelRetryAction carrying the last error.
 */
public final class RetryHelper {

    private RetryHelper() {
    }

    /** How a failed request is retried. */
    public static class Options {
        /** The dialog's title; null for the plain error title. */
        public final String title;
        /** Retry without asking, up to maxAttempts times. */
        public final boolean automatic;
        /** Ask the user before each retry (after any automatic ones). */
        public final boolean askUser;
        /** Automatic retries allowed; null for one. */
        public final Integer maxAttempts;

        Options(String title, boolean automatic, boolean askUser, Integer maxAttempts) {
            this.title = title;
            this.automatic = automatic;
            this.askUser = askUser;
            this.maxAttempts = maxAttempts;
        }
    }

    public static Options options(String title, boolean automatic, boolean askUser, Integer maxAttempts) {
        return new Options(title, automatic, askUser, maxAttempts);
    }

    /**
     * Subscribes to a fresh request from {@code source}; on failure retries it as the options say.
     * The question is asked on {@code scheduler} (the main thread) with {@code message} above the
     * error's text.
     */
    public static <T> Single<T> retry(Func0<Single<T>> source, Options options, String message, Scheduler scheduler) {
        return attempt(source, options, message, scheduler, 0);
    }

    private static <T> Single<T> attempt(Func0<Single<T>> source, Options options, String message,
                                         Scheduler scheduler, int attempts) {
        return Single.defer(source::call).onErrorResumeNext(error -> {
            int allowed = options.maxAttempts != null ? options.maxAttempts : 1;
            if (options.automatic && attempts < allowed) {
                return attempt(source, options, message, scheduler, attempts + 1);
            }
            if (!options.askUser) {
                return Single.error(error);
            }
            return askUser(error, options, message).subscribeOn(scheduler)
                    .flatMap(ignored -> attempt(source, options, message, scheduler, attempts + 1));
        });
    }

    /** Emits when the user chooses to retry; fails with UserCancelRetryAction when they decline. */
    private static Single<Boolean> askUser(Throwable error, Options options, String message) {
        return Single.create(subscriber -> {
            Activity activity = Application.getInstance().getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                subscriber.onError(new UserCancelRetryAction(error));
                return;
            }
            String text = ErrorMessages.getMessage(error, activity);
            if (!TextUtils.isEmpty(message)) {
                text = message + "\n" + text;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(options.title != null ? options.title : activity.getString(R.string.error))
                    .setMessage(text)
                    .setCancelable(false)
                    .setPositiveButton(R.string.try_again, (dialog, which) -> subscriber.onSuccess(true))
                    .setNegativeButton(android.R.string.cancel,
                            (dialog, which) -> subscriber.onError(new UserCancelRetryAction(error)))
                    .show();
        });
    }
}

package com.mirotra.customer.core.common.network;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.yumasoft.ypos.aist.customer.R;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * The text the user sees for an error:
 * <ul>
 * <li>a server error list (PosErrorContainer): its message, or the remote-error text when it has none;</li>
 * <li>a PosException: its message resource, and its details resource on a second line;</li>
 * <li>no connection (any IOException): the network-error text;</li>
 * <li>an empty body or an HTTP failure: the remote-error text;</li>
 * <li>anything else: its own message, or the unknown-error text when it has none.</li>
 * </ul>
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    public static String getMessage(Throwable error, Context context) {
        if (error instanceof PosErrorContainer) {
            String message = error.getMessage();
            return TextUtils.isEmpty(message) ? context.getString(R.string.remote_error_message) : message;
        }
        if (error instanceof PosException) {
            PosException posError = (PosException) error;
            if (posError.getMessageRes() == 0) {
                return context.getString(R.string.unknown_error_message);
            }
            String message = context.getString(posError.getMessageRes());
            return posError.getDetailsRes() == 0 ? message : message + "\n" + context.getString(posError.getDetailsRes());
        }
        if (error instanceof IOException) {
            return context.getString(R.string.network_error_message);
        }
        if (error instanceof EmptyResponseBody || error instanceof HttpException) {
            return context.getString(R.string.remote_error_message);
        }
        String message = error != null ? error.getLocalizedMessage() : null;
        return TextUtils.isEmpty(message) ? context.getString(R.string.unknown_error_message) : message;
    }

    /** The text for a screen; a detached fragment reads it through the application. */
    public static String getMessage(Throwable error, Fragment fragment) {
        return getMessage(error, contextOf(fragment));
    }

    /**
     * Shows an alert with the error's text and returns it, so the screen can keep it and dismiss
     * it when it goes away. {@code context} must be an activity.
     */
    public static Dialog createErrorDialog(Throwable error, Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(getMessage(error, context))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** As {@link #createErrorDialog(Throwable, Context)}, over the fragment's activity. */
    public static Dialog createErrorDialog(Throwable error, Fragment fragment) {
        return createErrorDialog(error, fragment.requireActivity());
    }

    /** Shows the error's text as a toast, where no screen is at hand. Call it on the main thread. */
    public static void showError(Throwable error) {
        Application app = Application.getInstance();
        Toast.makeText(app, getMessage(error, app), Toast.LENGTH_LONG).show();
    }

    private static Context contextOf(Fragment fragment) {
        Context context = fragment.getContext();
        return context != null ? context : Application.getInstance();
    }
}

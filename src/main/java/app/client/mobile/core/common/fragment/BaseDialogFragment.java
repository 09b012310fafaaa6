package app.client.mobile.core.common.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.network.ErrorLogger;

/**
 * Base of the app's dialog fragments. A host activity can listen for the dismissal through
 * {@link #setOnDismissListener(DialogInterface.OnDismissListener)}.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Nullable
    private DialogInterface.OnDismissListener onDismissListener;

    /** Name of the dialog, used as the log tag. */
    protected abstract String getDialogTag();

    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** Shows the message in a long toast while the dialog is added. */
    protected void showError(String message) {
        if (isAdded() && getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ErrorLogger.logInfo(getDialogTag(), "onCreate");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}

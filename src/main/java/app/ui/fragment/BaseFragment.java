package app.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.network.ErrorLogger;
import app.ui.base.BaseActivity;
import app.ui.base.BaseDrawerActivity;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens. The layout comes from the "layoutIdArg" argument; once it is
 * inflated, {@link #bindViews(View)} looks up the views. Dialogs, popup menus and subscriptions
 * registered here end with the fragment's view.
 * <p>
 * It extends DialogFragment so that a screen can also be shown as a dialog; added to a container
 * it behaves as a plain fragment.
 */
public abstract class BaseFragment extends DialogFragment {

    /** Argument key of the layout resource to inflate. */
    private static final String LAYOUT_ID_ARG = "layoutIdArg";

    /** Subscriptions of the current view; cleared in onDestroyView. */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    private final List<Dialog> dialogs = new ArrayList<>();
    private final List<DialogFragment> dialogFragments = new ArrayList<>();
    private final List<PopupMenu> popupMenus = new ArrayList<>();

    private View rootView;

    /** Name of the screen, used as the log tag. */
    protected abstract String getScreenName();

    /** Finds the views of the freshly inflated layout; {@link #findView(int)} works here. */
    protected void bindViews(View view) {
    }

    /**
     * The work done before the view is made. A fragment that builds its own view in onCreateView
     * calls this first.
     */
    protected void prepareView() {
        ErrorLogger.logInfo(getScreenName(), "onCreateView");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        prepareView();
        int layoutId = requireArguments().getInt(LAYOUT_ID_ARG);
        rootView = inflater.inflate(layoutId, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        dismissDialogs();
        rootView = null;
        super.onDestroyView();
    }

    /** The view with the given id in this fragment's layout, or null. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(@IdRes int id) {
        View root = rootView != null ? rootView : getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    protected void setClickListener(@IdRes int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** True while the fragment is added to a live activity and has its view. */
    public boolean isAlive() {
        return isAdded() && !isRemoving() && getActivity() != null && !getActivity().isFinishing()
                && getView() != null;
    }

    /**
     * Back press from the host activity.
     *
     * @return true when the fragment consumed it
     */
    public boolean onBackPressed() {
        return false;
    }

    /** True for a screen drawn over the whole window, camera previews for example. */
    public boolean isFullScreen() {
        return false;
    }

    /** True when the screen uses the host activity's toolbar rather than one of its own. */
    public boolean isToolbarVisible() {
        return false;
    }

    /** Called by a drawer activity when its drawer starts or stops moving. */
    public void onDrawerStateChanged() {
    }

    @Nullable
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Nullable
    public BaseDrawerActivity getDrawerActivity() {
        return (BaseDrawerActivity) getActivity();
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /** Keeps a shown dialog so that it is dismissed with this fragment's view. */
    protected void registerDialog(Dialog dialog) {
        if (dialog != null) {
            dialogs.add(dialog);
        }
    }

    /** Keeps a shown dialog fragment so that it is dismissed with this fragment's view. */
    protected void registerDialog(DialogFragment dialog) {
        if (dialog != null) {
            dialogFragments.add(dialog);
        }
    }

    protected void registerPopupMenu(PopupMenu menu) {
        if (menu != null) {
            popupMenus.add(menu);
        }
    }

    /** Dismisses every registered dialog, dialog fragment and popup menu. */
    public void dismissDialogs() {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
        for (DialogFragment dialog : dialogFragments) {
            if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
        }
        dialogFragments.clear();
        for (PopupMenu menu : popupMenus) {
            menu.dismiss();
        }
        popupMenus.clear();
    }

    /**
     * Adds a child fragment to the given container over what it shows, with animIn on the way in
     * and animOut when Back removes it again.
     */
    protected void showFragment(Fragment fragment, @IdRes int containerId, int animIn, int animOut) {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(animIn, 0, 0, animOut)
                .add(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /** Shows the message in a long toast while the fragment is alive. */
    protected void showErrorMessage(String message) {
        if (isAlive()) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /** Focuses the field and opens the soft keyboard for it. */
    protected void showKeyboard(EditText field) {
        if (field == null) {
            return;
        }
        field.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void hideKeyboard() {
        if (getActivity() != null) {
            hideKeyboard(getActivity());
        }
    }

    /** Closes the soft keyboard of the activity's focused view, if any. */
    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /** Leaves 8dp of space below each item of a list. */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        private static final int SPACING_DP = 8;

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            float density = parent.getResources().getDisplayMetrics().density;
            outRect.bottom = Math.round(SPACING_DP * density);
        }
    }
}

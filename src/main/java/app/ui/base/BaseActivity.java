/*
 * Abstract base for the app's activities, owning one fragment container, the toolbar, tracked
 * dialogs and a passcode lock screen. onCreate inflates getLayoutId(), runs AppInitializer, finds
 * the toolbar and passcode container, and adds createStartFragment() only when the container is
 * empty. Every fragment helper commits a transaction against R.id.fragmentContainer or a given
 * container, allowing state loss, and getCurrentFragment() reads the same container for back,
 * permission and result forwarding. createSubscriptions lives from onCreate to onDestroy and
 * resumeSubscriptions from onResume to onPause, so onPause needs onResume to have run.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.client.customer.core.common.AppInitializer;
import app.common.util.StringResources;
import app.network.DisposableBag;
import app.network.DisposableProvider;
import app.network.ErrorLogger;
import app.client.customer.core.common.utils.PasscodeManager;
import app.network.ResourceUtils;
import app.client.mobile.core.common.fragment.BaseDialogFragment;
import app.ui.fragment.BaseFragment;
import app.core.fragment.ContainerFragment;
import app.ui.pin.TextWatchers;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.aist.customer.R;

public abstract class BaseActivity extends AppCompatActivity implements DisposableProvider {

    /**
     * Set by initToolbar() from R.id.app_toolbar, or lazily by addToolbarButton(); stays null when
     * the layout has no toolbar, and the navigation-icon helpers then do nothing.
     */
    protected Toolbar toolbar;

    /** глобальные подписки, которые удаляются один раз в onDestroy() */
    protected rx.subscriptions.CompositeSubscription createSubscriptions;
    /** подписки, удаляются при onPause */
    protected rx.subscriptions.CompositeSubscription resumeSubscriptions;
    /**
     * Looked up in onCreate after setContentView; a subclass may point it at another view. When
     * null, showPasscode() only dismisses overlays and shows no lock view.
     */
    protected ViewGroup passcodeContainer;

    /**
     * True only between onStart() and onStop(), read through isStarted().
     */
    private boolean started;
    /**
     * Cleared once in onDestroy(); handed out through getDisposables() as this activity's
     * DisposableProvider.
     */
    private DisposableBag disposables = new DisposableBag();

    /**
     * The single plain dialog tracked by setDialog(); a new one dismisses the old, and
     * dismissOverlays() dismisses it before the passcode shows.
     */
    private Dialog dialog;
    /**
     * The single tracked dialog fragment; besides being dismissed like dialog, it also receives
     * permission results in onRequestPermissionsResult().
     */
    private BaseDialogFragment dialogFragment;


    //region Methods - Protected.


    /** lifecycle and helpers methods */
    protected abstract Fragment createStartFragment();
    protected abstract String getLogTag();

    /**
     * Inflated by onCreate(); the views looked up there by id (fragment container, toolbar,
     * passcode container) come from this layout.
     */
    protected int getLayoutId() {
        return R.layout.base_no_nav;
    }

    /**
     * Returns false in this class; subclasses may override it.
     */
    public boolean canGoBack() {
        return false;
    }


    //endregion


    //region Methods - Public.


    public boolean isStarted() {
        return started;
    }

    /**
     * Use for replace fragments in active fragment container.
     * @param fragment - creating fragment.
     */
    protected void replaceFragmentSlide(Fragment fragment) {
        // The four animations fill the enter, exit, pop-enter and pop-exit slots: the new fragment
        // slides in from the right, and on back the old one slides back in from the left. The
        // unnamed back-stack entry lets back undo the replace; commitAllowingStateLoss() lets this
        // run even after state was saved, at the cost of the change being absent if the activity
        // is restored from that state.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_left,
                R.anim.slide_from_left,
                R.anim.slide_to_right);

        transaction.replace(R.id.fragmentContainer, fragment);

        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The old fragment is only hidden, not replaced, so it keeps its view and state under the new
     * one and reappears when the back-stack entry pops; with only enter and exit animations given,
     * popping plays no animation.
     */
    protected void replaceFragmentFade(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

        Fragment oldFragment = getCurrentFragment();
        if(oldFragment != null){
            transaction.hide(oldFragment);
        }
        transaction.add(R.id.fragmentContainer, fragment);

        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * This replaces, not adds, the container's fragment; title is both the fragment tag and the
     * back-stack name, so findFragmentByTag(title) finds it, and the same two animations play
     * forward and on back.
     */
    protected void addFragmentAnimated(Fragment fragment, String title, int animIn, int animOut) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(animIn, animOut, animIn, animOut);

        transaction.replace(R.id.fragmentContainer, fragment, title);

        transaction.addToBackStack(title);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds to the given container without removing what is there; the new fragment animates only
     * when it enters (animIn) and when its back-stack entry pops (animOut), the other two slots
     * being 0.
     */
    protected void replaceFragmentInContainer(Fragment fragment, int container, int animIn, int animOut) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(animIn, 0, 0, animOut);

        transaction.add(container, fragment);

        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the keyboard and shows the fragment in the fragment container under the given tag,
     * removing the fragment in the holder.
     */
    public void showFragment(Fragment fragment, String tag, boolean animate) {
        // Closes the soft keyboard first, using the window token of whichever view has focus; with
        // no focused view the keyboard is left as is.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        // The fragment in the separate R.id.fragmentHolder view is dropped in the same
        // transaction. No back-stack entry is added, so back cannot return to the fragment this
        // replaces.
        Fragment holderFragment = manager.findFragmentById(R.id.fragmentHolder);
        if (holderFragment != null) {
            transaction.remove(holderFragment);
        }
        transaction.replace(R.id.fragmentContainer, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the keyboard and shows the fragment in the fragment container,
     * removing the fragment in the holder.
     */
    protected void showFragment(Fragment fragment, boolean animate) {
        // Same steps as the tagged overload but with no tag, so findFragmentByTag() cannot reach
        // the new fragment.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        Fragment holderFragment = manager.findFragmentById(R.id.fragmentHolder);
        if (holderFragment != null) {
            transaction.remove(holderFragment);
        }
        transaction.replace(R.id.fragmentContainer, fragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Replaces the fragment and adds the transaction to the back stack under the given title.
     */
    protected void replaceFragmentTagged(Fragment fragment, String title) {
        // Same slide animations as replaceFragmentSlide(), but title names both the tag and the
        // back-stack entry, so a named pop on the FragmentManager can return to this point.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_left,
                R.anim.slide_from_left,
                R.anim.slide_to_right);

        transaction.replace(R.id.fragmentContainer, fragment, title);

        transaction.addToBackStack(title);
        transaction.commitAllowingStateLoss();

    }

    /**
     * The pop-style animations sit in the enter and exit slots, so showing plays as a backward
     * slide; only the fragment currently in the container is shown and the back stack is left
     * untouched.
     */
    protected void popFragmentAnimated() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_from_left,
                R.anim.slide_to_right,
                R.anim.slide_from_right,
                R.anim.slide_to_left);
        // With an empty container nothing is added before commitAllowingStateLoss() is called.
        Fragment oldFragment = getCurrentFragment();
        if(oldFragment != null){
            transaction.show(oldFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds the fragment over the current one and adds the transaction to the back stack.
     */
    protected void replaceFragmentWithSlide(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_left,
                R.anim.slide_from_left,
                R.anim.slide_to_right);

        Fragment oldFragment = getCurrentFragment();
        if (oldFragment != null) {
            transaction.hide(oldFragment);
        }
        transaction.add(R.id.fragmentContainer, fragment);

        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the current fragment with the forward slide animations and adds no back-stack entry,
     * so back does not bring it back; nothing is shown in its place by this method.
     */
    protected void popFragmentWithSlide() {
        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_left,
                R.anim.slide_from_left,
                R.anim.slide_to_right);

        Fragment oldFragment = getCurrentFragment();
        if (oldFragment != null) {
            transaction.hide(oldFragment);
        }

        transaction.commitAllowingStateLoss();
    }


    /**
     * Finds fragments added under a tag, such as the titles passed to addFragmentAnimated() and
     * replaceFragmentTagged() or the tag given to showFragment(); null when none matches.
     */
    protected Fragment findFragmentByTag(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        return manager.findFragmentByTag(tag);
    }

    /**
     * popBackStack() removes only the top entry, and asynchronously: the change is applied when
     * the main thread returns to its event loop, not before this returns.
     */
    protected void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStack();
    }


    /**
     * Getting fragment from active screen..
     * @return Currenet active fragment.
     */
    public Fragment getCurrentFragment() {
        // Returns null when the container is empty. After the hide-and-add helpers several
        // fragments share the container and the manager picks one of them by id; the hide/show
        // helpers and back handling act on that one.
        return getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    protected void enableActionBarUp() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void handleNavigationClick(View view) {
        onBackPressed();
    }


    /**
     * The icon is tinted with R.color.icon_color_primary, and a click on it runs this activity's
     * onBackPressed() chain. Does nothing until a toolbar has been found.
     */
    public void setNavigationIconRes(int res) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(ResourceUtils.getTintedDrawable(res, R.color.icon_color_primary));
            toolbar.setNavigationOnClickListener(view -> handleNavigationClick(view));
        }
    }

    public void hideNavigationIcon() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }


    /**
     * If initToolbar() found no toolbar this looks it up again; the layout must contain
     * R.id.app_toolbar with an R.id.toolbarArea inside, or the next lines throw a
     * NullPointerException.
     */
    public void addToolbarButton(View button) {
        if (this.toolbar == null) {
            this.toolbar = findViewById(R.id.app_toolbar);
        }

        ViewGroup togglArea = toolbar.findViewById(R.id.toolbarArea);
        // removeAllViews() makes the area hold only this button; a second call replaces the first
        // button rather than adding beside it.
        togglArea.removeAllViews();
        // Pins the area to the top right of the toolbar and sizes it to its content.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        togglArea.setLayoutParams(layoutParams);
        togglArea.addView(button);
    }

    /**
     * Unlike addToolbarButton() this does not look the toolbar up, so a toolbar must already be
     * set.
     */
    public void clearToolbarArea() {
        ViewGroup togglArea = this.toolbar.findViewById(R.id.toolbarArea);
        togglArea.removeAllViews();
    }

    /** Called from onCreate() */
    protected void initToolbar() {
        // Runs after setContentView(), so the lookup sees the inflated layout;
        // setSupportActionBar() makes the toolbar the action bar that enableActionBarUp() and the
        // drawer subclass work with.
        toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    //endregion


    //region Methods - Overrides.


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        StringResources.applyConfiguration(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes to the fragment currently in the container and also to the tracked
        // dialog fragment, so a request made from either is answered.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getCurrentFragment() != null) {
            getCurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (dialogFragment != null) {
            dialogFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // While this static flag is set (unlockPasscode() clears it), back sends the whole task to
        // the background instead of navigating, so the lock screen stays in place.
        if (PasscodeManager.backMinimizesApp) {
            moveTaskToBack(true);
            return;
        }
        try {
            // The container's fragment is expected to be a BaseFragment and gets the first chance
            // to consume back. An empty container makes the cast yield null and the call throw
            // NullPointerException, which is caught below.
            if (((BaseFragment) getCurrentFragment()).onBackPressed()) {
                return;
            }
            // A ContainerFragment gets a second chance: if popBackStackImmediate() on its child manager returns true,
            // the event is consumed.
            if (getCurrentFragment() instanceof ContainerFragment &&
                    getCurrentFragment().getChildFragmentManager().popBackStackImmediate()) {
                return;
            }

        } catch (NullPointerException e) {
            // Logged, not rethrown, so the default back handling below still runs.
            ErrorLogger.logException(e);
        }
        // Reached when nothing above consumed the event: the activity's own handling pops its back
        // stack or finishes it.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ErrorLogger.logInfo(getLogTag(), "onCreate");

        super.onCreate(savedInstanceState);
        // getIdentifier() returns 0 when the platform has no such dimen, and then the previously
        // stored height is kept.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            StringResources.statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        }

        // Must precede every findViewById() below and the start-fragment transaction, which needs
        // the container view to exist.
        setContentView(getLayoutId());
        AppInitializer.init(Application.getInstance());

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor() on the next line
        // to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar));

        passcodeContainer = findViewById(R.id.base_passcodeContainer);

        initToolbar();

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the container's fragment, so
        // the start fragment is created only on a first launch and never added twice.
        Fragment initFragment = fm.findFragmentById(R.id.fragmentContainer);
        if (initFragment == null) {
            initFragment = createStartFragment();

            // A subclass may return null, leaving the container empty.
            if (initFragment != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.fragmentContainer, initFragment).commitAllowingStateLoss();
            }
        }

        // Created last in onCreate and unsubscribed in onDestroy(); anything added to it after
        // that unsubscribe is unsubscribed at once.
        createSubscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    protected void onDestroy() {
        ErrorLogger.logInfo(getLogTag(), "onDestroy");
        super.onDestroy();
        // Ends every subscription added to createSubscriptions during the activity's life.
        createSubscriptions.unsubscribe();
        disposables.clear();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ErrorLogger.logInfo(getLogTag(), "onNewIntent " + intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        ErrorLogger.logInfo(getLogTag(), "onPause");
        super.onPause();
        // The application is notified on pause and resume rather than on stop and start; started
        // tracks stop and start separately.
        Application.getInstance().onActivityStopped(this);
        // Ends work tied to the visible period; onResume() must have created the group first, or
        // this throws a NullPointerException.
        resumeSubscriptions.unsubscribe();
    }

    @Override
    protected void onResume() {
        ErrorLogger.logInfo(getLogTag(), "onResume");
        super.onResume();
        Application.getInstance().onActivityStarted(this);
        // A new group per resume: an unsubscribed CompositeSubscription immediately unsubscribes
        // anything added to it, so the group closed in onPause() cannot be reused.
        resumeSubscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onStart() {
        ErrorLogger.logInfo(getLogTag(), "onStart");
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        ErrorLogger.logInfo(getLogTag(), "onStop");
        super.onStop();
        started = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for launchers registered through the Activity Result API are handled by the
        // registry and stop here; any other request code is passed to the fragment in the
        // container, if there is one.
        if (getActivityResultRegistry().dispatchResult(requestCode, resultCode, data)) return;
        if (getCurrentFragment() != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }


    //endregion


    //region Methods.


    public void setDialog(Dialog dialog) {
        // Dismisses and forgets any dialog still tracked before storing the new one, so at most
        // one dialog is held through this method; passing null only closes the current one.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        this.dialog = dialog;
        // setOnDismissListener() replaces any dismiss listener the caller had set on this dialog.
        if (dialog != null) {
            // Clear the reference once the dialog is dismissed
            dialog.setOnDismissListener(this::clearDialog);
        }
    }

    /**
     * Same single-slot rule as setDialog() for dialog fragments: the previous one is dismissed and
     * dropped before the new one is stored.
     */
    public void setFragmentDialog(BaseDialogFragment dialog) {
        if (this.dialogFragment != null) {
            this.dialogFragment.dismiss();
            this.dialogFragment = null;
        }

        this.dialogFragment = dialog;
        if (dialog != null) {
            // Clear the reference once the dialog is dismissed
            dialog.setOnDismissListener(this::clearFragmentDialog);
        }
    }

    private void clearDialog(DialogInterface dialog) {
        // The identity check keeps a dismiss callback from an earlier dialog, arriving after
        // setDialog() stored a newer one, from clearing the newer reference.
        if (this.dialog == dialog) {
            this.dialog = null;
        }
    }

    private void clearFragmentDialog(DialogInterface dialog) {
        this.dialogFragment = null;
    }

    /**
     * The current fragment closes its own dialogs first, then the activity's tracked dialog and
     * dialog fragment are dismissed and their fields cleared directly.
     */
    private void dismissOverlays() {
        if (getCurrentFragment() instanceof BaseFragment) {
            ((BaseFragment) getCurrentFragment()).dismissDialogs();
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    /**
     * Locks the screen by showing the passcode view.
     */
    public void showPasscode() {
        // Overlays go first so no dialog is left above the lock view.
        dismissOverlays();

        if (passcodeContainer != null) {
            TextWatchers passcodeView = new TextWatchers(this, false);
            // Emptying the container first keeps exactly one passcode view when the lock is shown
            // again while already showing.
            passcodeContainer.removeAllViews();
            passcodeContainer.addView(passcodeView);

            // The requested orientation is read before forcing portrait and carried into the
            // listener, so unlocking restores it: a screen that requested landscape is held in
            // sensor portrait while locked and returns to landscape after the correct code.
            int originalOrientation = getRequestedOrientation();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

            passcodeView.setOnCodeEnteredListener(code -> handleCodeEntered(passcodeView, originalOrientation, code));

            passcodeView.setOnLogoutPressedListener(Auth::logout);
        }
    }

    public void clearPasscodeContainer() {
        if (passcodeContainer != null) {
            passcodeContainer.removeAllViews();
        }
    }


    /**
     * Returns the check's result to the passcode view; only a correct code unlocks, and a wrong
     * one leaves the lock and the static flags untouched.
     */
    private Boolean handleCodeEntered(TextWatchers passcodeView, int originalOrientation, CharSequence code) {
        Boolean correctCode = PasscodeManager.isCorrectCode(code);
        if (correctCode) {
            unlockPasscode(passcodeView, originalOrientation);
        }

        return correctCode;
    }

    protected void unlockPasscode(TextWatchers passcodeView, int originalOrientation) {
        // Restores the orientation saved in showPasscode() and clears both static passcode flags,
        // so onBackPressed() navigates normally again.
        setRequestedOrientation(originalOrientation);
        PasscodeManager.isLocked = false;
        PasscodeManager.backMinimizesApp = false;

        // The hide animation is posted 200 ms later on the current thread's looper, and is not
        // scheduled at all once the activity is destroyed.
        if (!isDestroyed()) {
            Handler handler = new Handler();
            handler.postDelayed(passcodeView::animateHide, 200);
        }
    }

    /**
     * Ends the session, then starts MainActivity in a fresh task: FLAG_ACTIVITY_CLEAR_TASK
     * finishes the activities of the existing task, this one included, and FLAG_ACTIVITY_NEW_TASK
     * is needed because the start goes through the application context, not an activity.
     */
    public void logout(@Nullable PosErrorContainer error) {
        Auth.resetSession();
        Intent intent = new Intent(Application.getInstance(), MainActivity.class);
        intent.putExtra("key start application", true);
        // USER_NOT_LOGGED_IN errors are not reported. For other errors the error's class and code
        // are passed (the code is null when the app does not know it).
        if (error != null && !error.hasError(ErrorCode.USER_NOT_LOGGED_IN)) {
            intent.putExtra("error_class_simple_name", error.getClass().getSimpleName());
            intent.putExtra("error_code", error.getCode());
        }
        // Set on every call, with or without the error extras above.
        intent.putExtra("logout", true);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Application.getInstance().startActivity(intent);
    }

    @Override
    public DisposableBag getDisposables() {
        return disposables;
    }


    //endregion

}

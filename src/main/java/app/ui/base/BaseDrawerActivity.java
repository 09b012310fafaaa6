/*
 * Adds a left navigation drawer to BaseActivity. BaseActivity.onCreate calls the overridden
 * initToolbar(), which wires the drawer through setupDrawer() when a toolbar exists and otherwise
 * locks any drawer closed; afterwards this class replaces the status bar colour and passcode
 * container. setupDrawer() builds the list and toggle and starts loadProfile(), which zips three
 * single results into a header update; loading restarts on each resume and after a successful
 * requestCode1404 result, and stops on pause. Menu choices close the drawer and open a section
 * only when it is not already shown. The passcode lock keeps the drawer closed until unlock.
 */
package app.ui.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.constants.AppConstants;
import app.client.customer.core.common.adapters.DrawerAdapter;
import app.common.section.AppSection;
import app.network.DeviceMode;
import app.network.DialogUtils;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.client.customer.core.common.utils.PasscodeManager;
import app.network.ThemeUtils;
import app.store.ui.MenuHolderFragment;
import app.ui.fragment.BaseFragment;
import app.ui.pin.TextWatchers;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.store.network.model.Tenant;
import com.mirotra.customer.core.store.network.models.TenantSettings;
import com.yumasoft.ypos.aist.customer.R;

public abstract class BaseDrawerActivity extends BaseActivity {

    /**
     * Milliseconds between closing the drawer and acting, used by refreshUserData() and by
     * navigateWithDelay() when closeDrawer is true.
     */
    public static final int DRAWER_DELAY_MS = 300;
    //region Fields.
    protected ActionBarDrawerToggle drawerToggle;
    /**
     * When false, the helpers below pass 0 for the exit and pop-exit animations, so only the enter
     * animation plays.
     */
    protected boolean animationsEnabled = true;
    /**
     * Created by setupDrawer(); stays null without a drawer, which makes loadProfile() do nothing.
     */
    protected DrawerAdapter drawerAdapter;
    protected RecyclerView drawerList;
    protected FrameLayout leftDrawerLayout;
    /**
     * Null when the layout has no R.id.drawer_layout; setDrawerLockMode() and onBackPressed()
     * check for that, while selectMenuItem() and refreshUserData() need it set.
     */
    private DrawerLayout drawerLayout;
    /**
     * The profile load in flight; loadProfile() cancels the previous one first, so at most one
     * runs, and onPause() cancels it.
     */
    private rx.Subscription profileSubscription;


    //region Methods - Protected.


    @Override
    protected int getLayoutId() {
        return R.layout.main_a;
    }


    //endregion


    //region Methods.


    public void selectMenuItem(AppSection section, boolean closeDrawer) {
        // The drawer is closed whatever closeDrawer says; the flag only chooses whether opening
        // the section waits DRAWER_DELAY_MS. With a null current fragment nothing opens.
        drawerLayout.closeDrawer(leftDrawerLayout);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            // When the MENU holder is shown and has an inner fragment, that inner tag decides and
            // the outer check below is skipped. Example: the holder already shows the chosen
            // section, so nothing happens; it shows another section, so the chosen one opens. With
            // no inner fragment the outer check applies.
            if (currentFragment.getTag() != null && currentFragment.getTag().equals(AppSection.MENU.tag)) {
                MenuHolderFragment fragment = (MenuHolderFragment) currentFragment;
                if (fragment.getCurrentFragment() != null) {
                    String tag = fragment.getCurrentFragment().getTag();
                    if (tag == null || (!section.tag.equals(tag))) {
                        navigateWithDelay(section, closeDrawer);
                    }
                    return;
                }
            }
            // Re-choosing the section already in the container does nothing; a fragment without a
            // tag always counts as different.
            if (currentFragment.getTag() == null || !currentFragment.getTag().equals(section.tag)) {
                navigateWithDelay(section, closeDrawer);
            }
        }
    }


    @Override
    public void showPasscode() {
        super.showPasscode();

        // disable drawer interactions.
        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * The dialog goes through setDialog(), so a dialog already tracked is dismissed when this one
     * appears.
     */
    public void refreshUserData() {
        drawerLayout.closeDrawer(leftDrawerLayout);
        Runnable openDrawerRunnable = this::showDefaultDialog;
        // The dialog appears DRAWER_DELAY_MS after closeDrawer() is called on the drawer.
        new Handler().postDelayed(openDrawerRunnable, DRAWER_DELAY_MS);
    }

    private void showDefaultDialog() {
        setDialog(DialogUtils.createDefaultDialog(this));
    }

    /**
     * Runs only after setupDrawer() created the adapter; any earlier load is cancelled so two
     * results cannot update the header out of order.
     */
    protected void loadProfile() {
        if (drawerAdapter != null) {
            if (profileSubscription != null) {
                profileSubscription.unsubscribe();
            }
            // zip emits once all three have succeeded and hands their values, in this order, to
            // handleUserLoaded(). A failure of the name-confirmation source is passed to
            // handleProfileError() and replaced by false, so the header still updates; a failure
            // of either other source fails the whole zip and reaches handleLoadError().
            profileSubscription = rx.Single.zip(Application.getAppComponent().serviceTenantProvider().getTenantObservable(),
                    Application.getAppComponent().serviceTenantProvider().observeUserNameConfirmed().doOnError(this::handleProfileError).onErrorReturn(e -> false),
                    Application.getAppComponent().serviceTenantProvider().observeAuthorized(DeviceMode.current()),
                    this::handleUserLoaded)
                    .subscribe(b -> {
                    }, this::handleLoadError);
        }
    }

    private Boolean handleUserLoaded(Tenant tenant, Boolean isUserNameConfirmed, Boolean isAuthorized) {
        // A null tenant counts as no stores, no subscription and no settings, so the header still
        // updates; the returned true only gives zip a value, which the subscriber ignores.
        boolean hasStores = tenant != null && tenant.hasStores();
        boolean hasSubscription = tenant != null && tenant.hasSubscription();
        TenantSettings settings = tenant != null ? tenant.settings : null;
        drawerAdapter.updateDrawerHeader(hasStores,
                isUserNameConfirmed,
                hasSubscription,
                settings, isAuthorized);
        return true;
    }

    /**
     * A profile error leaves the other sections in place. A refusal saying the session is no
     * longer known logs the customer out (once: the session is gone after the first).
     */
    private void handleProfileError(Throwable e) {
        if (e instanceof PosErrorContainer && ((PosErrorContainer) e).hasError(ErrorCode.USER_NOT_LOGGED_IN) && Auth.isLoggedIn()) {
            logout((PosErrorContainer) e);
        }
    }

    /**
     * Resets the header to all false with no settings before logging, so a failed load does not
     * leave an older header shown.
     */
    private void handleLoadError(Throwable e) {
        drawerAdapter.updateDrawerHeader(false, false, false, null, false);
        ErrorLogger.logException(e);
    }

    /**
     * In MainActivity the section's fragment is built fresh by optionsFragment and shown under the
     * section's tag, which selectMenuItem() compares later; any other activity hands the section
     * to IntentNavigator.openMainDrawer().
     */
    private void openMenuItem(AppSection item) {
        if (isMainActivity()) {
            Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
            if (oldFragment != null) {
                // The holder fragment is removed in its own transaction, committed before
                // showFragment() builds the one that replaces the container.
                getSupportFragmentManager().beginTransaction().remove(oldFragment).commitAllowingStateLoss();
            }
            showFragment(item.optionsFragment.call(), item.tag, true);
        } else {
            IntentNavigator.openMainDrawer(this, item);
        }
    }

    private void openLegalInfo(View view) {
        IntentNavigator.openLegalInfo(this);
    }


    private void onDrawerButtonClick(View v) {
        onBackPressed();
    }

    private void navigateWithDelay(AppSection section, boolean closeDrawer) {
        // With closeDrawer the opening is posted on the current thread's looper after
        // DRAWER_DELAY_MS, so it starts once the drawer has had that long to close; otherwise it
        // runs before this returns.
        Runnable openDrawerRunnable = () -> openMenuItem(section);

        if (closeDrawer) {
          new Handler().postDelayed(openDrawerRunnable, DRAWER_DELAY_MS);
        } else {
            openDrawerRunnable.run();
        }
    }

    /** Called before super.onCreate(). */
    public void onBeforeCreate() {

    }


    private boolean isMainActivity() {
        return this instanceof MainActivity;
    }


    //endregion


    //region Methods - Public.


    /** Using to choice your new fragment animation in this activity. */
    protected void addFragmentWithFade(FragmentManager fragmentManager, Fragment fragment, int containter, boolean addToBackStack) {
        // The fragment's simple class name serves as tag and back-stack name, so two fragments of
        // one class share both; the two branches differ only in the back-stack entry.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, animationsEnabled ? R.anim.fade_out : 0, R.anim.fade_in, animationsEnabled ? R.anim.fade_out : 0);
        ft.add(containter, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
        } else {
            ft.commitAllowingStateLoss();
        }
    }


    /** Using to choice your new fragment animation in this activity. */
    protected void addFragmentWithCustomAnim(FragmentManager fragmentManager, Fragment fragment, int containter, boolean addToBackStack, int animIn, int animOut) {
        // Same as addFragmentWithFade() but with the caller's enter animation and, when
        // animationsEnabled, its exit animation.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(animIn, animationsEnabled ? animOut : 0, animIn, animationsEnabled ? animOut : 0);
        ft.add(containter, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
        } else {
            ft.commitAllowingStateLoss();
        }
    }


    /** Using to choice your new fragment animation in this activity. */
    protected void replaceFragmentWithFade(FragmentManager fragmentManager, Fragment fragment, int containter, boolean addToBackStack) {
        // Replaces whatever is in the container instead of stacking over it; tag and back-stack
        // rules match addFragmentWithFade().
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, animationsEnabled ? R.anim.fade_out : 0, R.anim.fade_in, animationsEnabled ? R.anim.fade_out : 0);
        ft.replace(containter, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
        } else {
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public void addToolbarButton(View button) {
        if (this.toolbar == null) {
            this.toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        }

        ViewGroup togglArea = toolbar.findViewById(R.id.toolbarArea);
        togglArea.removeAllViews();
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        togglArea.setLayoutParams(layoutParams);
        togglArea.addView(button);
    }


    /**
     * Does nothing without a drawer layout.
     */
    public void setDrawerLockMode(int lockMode) {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(lockMode);
        }
    }


    /** Setup your custon toolbar in views */
    public void setToolbar(Toolbar toolbar) {
        // Each call runs setupDrawer() again, which builds a new adapter and toggle and reloads
        // the profile.
        this.toolbar = toolbar;

        setSupportActionBar(toolbar);
        setupDrawer(toolbar);
    }


    protected void setupDrawer(Toolbar toolbar) {

        // Without a drawer layout this returns before anything is built, leaving drawerAdapter and
        // drawerToggle null, which loadProfile(), hideDrawerIndicator() and
        // updateDrawerIndicator() check for.
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout == null) {
            return;
        }

        leftDrawerLayout = findViewById(R.id.left_drawer_layout);
        drawerList = findViewById(R.id.left_drawer);

        // Inside a drawer layout, R.id.legal_information and R.id.left_drawer must exist, or these
        // lines throw a NullPointerException.
        findViewById(R.id.legal_information).setOnClickListener(this::openLegalInfo);

        drawerAdapter = new DrawerAdapter(this, false, false, false);

        drawerList.setAdapter(drawerAdapter);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        // Called after the adapter is set, since loadProfile() does nothing while drawerAdapter is
        // null.
        loadProfile();
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerStateChanged(int newState) {
                // Every drawer state change is passed to the fragment in the container when it is
                // a BaseFragment.
                Fragment oldFragment = getCurrentFragment();
                if (oldFragment instanceof BaseFragment) {
                    ((BaseFragment) oldFragment).onDrawerStateChanged();
                }
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);

        // Only MainActivity shows the drawer indicator; elsewhere the toolbar shows the up icon,
        // whose clicks the listener set below sends to onBackPressed().
        drawerToggle.setDrawerIndicatorEnabled(isMainActivity());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        drawerToggle.setToolbarNavigationClickListener(this::onDrawerButtonClick);

        // Unlocked explicitly, since showPasscode() may have locked it closed before.
        setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // syncState() matches the indicator to the drawer's current open or closed state.
        drawerToggle.syncState();
    }


    /**
     * Needs drawerToggle and a support action bar, both set up by setupDrawer().
     */
    public void showDrawerIndicator() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.setDrawerIndicatorEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle.syncState();
    }


    public void hideDrawerIndicator() {
        if (drawerToggle == null) return; // screens without the drawer (the order screen)
        // Turning the indicator off lets the toolbar show the up arrow instead (display-home-as-up
        // is enabled again below), whose click goes to onDrawerButtonClick().
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        drawerToggle.setDrawerIndicatorEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    public void updateDrawerIndicator() {
        if (drawerToggle != null) {
            // The indicator is restored only when neither the activity's back stack nor the
            // current fragment's child back stack has entries; it then shows in MainActivity and
            // stays off elsewhere. With an empty activity back stack the container must hold a
            // fragment, or this throws.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 0 &&
                    getCurrentFragment().getChildFragmentManager().getBackStackEntryCount() <= 0) {
                drawerToggle.setDrawerIndicatorEnabled(isMainActivity());
            }
        }
    }


    //endregion


    //region Methods - Overrides.


    @Override
    protected void initToolbar() {
        // Runs inside BaseActivity.onCreate(). With a toolbar the full drawer is set up; without
        // one, a drawer present in the layout is locked closed so it cannot be swiped open with
        // nothing wired to it.
        super.initToolbar();

        if (toolbar != null) {
            setupDrawer(toolbar);
        } else {
            View drawerLayout = findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                this.drawerLayout = (DrawerLayout) drawerLayout;
                setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for requestCode1404 reloads the profile header before the result is
        // passed on to the registry and current fragment.
        if (requestCode == AppConstants.requestCode1404 && resultCode == RESULT_OK) {
            loadProfile();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Same passcode rule as BaseActivity, checked first so it wins over closing the drawer.
        if (PasscodeManager.backMinimizesApp) {
            moveTaskToBack(true);
            return;
        }
        // An open drawer consumes back by closing; only a closed or absent drawer lets
        // BaseActivity's handling run.
        if (drawerLayout != null && leftDrawerLayout != null && drawerLayout.isDrawerOpen(leftDrawerLayout)) {
            drawerLayout.closeDrawer(leftDrawerLayout);
            return;
        }

        super.onBackPressed();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (drawerToggle != null) {
            // Keeps the toggle's indicator in step after rotation or other configuration changes.
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate(), so no layout, toolbar or fragment exists yet when the hook
        // runs.
        onBeforeCreate();
        super.onCreate(savedInstanceState);
        // Re-applied after BaseActivity set R.color.status_bar, so the theme's colorPrimaryDark
        // wins.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ThemeUtils.resolveColor(this, R.attr.colorPrimaryDark));

        // Replaces the container BaseActivity found; showPasscode() uses this one, and when the
        // layout lacks it no lock view is shown.
        passcodeContainer = findViewById(R.id.nav_passcodeContainer);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // super.onResume() runs first and creates resumeSubscriptions; the profile is reloaded on
        // every resume because onPause() cancels the previous load.
        loadProfile();
    }

    @Override
    protected void onPause() {
        // Cancelled before BaseActivity's pause handling, so no header update arrives while
        // paused.
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
        }
        super.onPause();
    }

    @Override
    protected void unlockPasscode(TextWatchers passcodeView, int originalOrientation) {
        super.unlockPasscode(passcodeView, originalOrientation);

        // restore drawer functionality
        setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }


    //endregion

}

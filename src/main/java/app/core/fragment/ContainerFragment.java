package app.core.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;

/**
 * A screen that shows child fragments in its R.id.fragmentHolder view. Back first pops the child
 * back stack (see BaseActivity.onBackPressed).
 */
public abstract class ContainerFragment extends BaseFragment {

    /** The child fragment with the given tag, or null. */
    @SuppressWarnings("unchecked")
    @Nullable
    protected <T> T findFragment(String tag) {
        return (T) getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The top child fragment of the holder, or null when it is empty. */
    @Nullable
    public Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    /** Makes the fragment the only content of the holder; Back does not return past it. */
    protected void setRootFragment(Fragment fragment, String tag) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, fragment, tag)
                .commitAllowingStateLoss();
    }

    /** Replaces the holder's content with the fragment; Back brings the previous one back. */
    protected void replaceFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.fragmentHolder, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Adds the fragment over the current one, which is hidden. The back stack entry is named by
     * the tag, so popBackStack(tag, 0) returns to it.
     */
    protected void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment current = getCurrentFragment();
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(R.id.fragmentHolder, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Shows the child fragment with the given tag and hides the other children of the holder. */
    protected void showFragment(String tag) {
        FragmentManager manager = getChildFragmentManager();
        Fragment shown = manager.findFragmentByTag(tag);
        if (shown == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment child : manager.getFragments()) {
            if (child != shown && child.getId() == R.id.fragmentHolder) {
                transaction.hide(child);
            }
        }
        transaction.show(shown).commitAllowingStateLoss();
    }

    protected void removeFragment(@Nullable Fragment fragment) {
        if (fragment != null) {
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /** Pops the child back stack down to and including the entry named by the tag. */
    protected void popFragmentByTag(String tag) {
        getChildFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Pops the top child back stack entry at once. */
    protected void popChildBackStack() {
        getChildFragmentManager().popBackStackImmediate();
    }

    /** Empties the child back stack; transactions committed after it run after the pops. */
    protected void clearChildBackStack() {
        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}

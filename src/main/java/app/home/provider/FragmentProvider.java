package app.home.provider;

import androidx.fragment.app.Fragment;

import j.i_2;

/**
 * Picks the fragment to show by default or for a menu id.
 */
public interface FragmentProvider {

    i_2<? extends Fragment> getDefaultFragment();

    i_2<? extends Fragment> getFragmentForMenu(int menuId);
}

/*
 * Supplies a default fragment and a fragment per menu id, each delivered as a Single.
 */
package app.home.provider;

import androidx.fragment.app.Fragment;

import rx.Single;

public interface FragmentProvider {

    Single<? extends Fragment> getDefaultFragment();

    Single<? extends Fragment> getFragmentForMenu(int menuId);
}

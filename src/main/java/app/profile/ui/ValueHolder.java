/*
 * Contract for a contact editor: bind an entry, validate input, build lazy submit or update
 * requests.
 */
package app.profile.ui;

import app.profile.data.ProfileEntry;

import rx.Observable;

public interface ValueHolder {

    Observable<Object> createSubmitAction();

    Observable<Object> createUpdateAction(ProfileEntry entry);

    void bindValue(ProfileEntry entryVal);

    boolean validate();
}

package app.profile.ui;

import app.profile.data.ProfileEntry;

import j.e_2;

/**
 * Binds one editable contact field and builds its submit or update request. Implementations run
 * validate() before either is sent.
 */
public interface ValueHolder {

    e_2<Object> createSubmitAction();

    e_2<Object> createUpdateAction(ProfileEntry entry);

    void bindValue(ProfileEntry entryVal);

    boolean validate();
}

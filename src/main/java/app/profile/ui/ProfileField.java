/*
 * Lists the editable contact kinds. Each constant pairs a label string and a value layout with a
 * factory for the ValueHolder that binds that kind's views.
 */
package app.profile.ui;

import android.view.View;

import com.yumasoft.ypos.aist.customer.R;

public enum ProfileField {
    PHONE(R.string.phone, R.layout.profile_ui_phone_value) {
        @Override
        public ValueHolder getValueHolder(View view) {
            return new PhoneValueHolder(view);
        }
    },
    EMAIL(R.string.email, R.layout.profile_ui_email_value) {
        @Override
        public ValueHolder getValueHolder(View view) {
            return new EmailValueHolder(view);
        }
    };

    public final int nameRes;
    public final int layoutRes;

    ProfileField(final int nameRes, final int layoutRes) {
        this.nameRes = nameRes;
        this.layoutRes = layoutRes;
    }

    /**
     * Each constant overrides this in its own body, so adding a constant requires supplying its
     * holder.
     */
    public abstract ValueHolder getValueHolder(View view);
}

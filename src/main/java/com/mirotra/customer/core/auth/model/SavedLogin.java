package com.mirotra.customer.core.auth.model;

/**
 * The phone last entered on the sign-in screens, kept (as JSON) so the forms can fill it in again.
 */
public class SavedLogin {

    private String phone;

    public SavedLogin(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}

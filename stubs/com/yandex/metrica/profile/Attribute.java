// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib, which no registry serves):
// a user profile attribute (only the name here).
package com.yandex.metrica.profile;

public final class Attribute {
    private final String key;

    private Attribute(String key) {
        this.key = key;
    }

    public static Attribute name() {
        return new Attribute("name");
    }

    public UserProfileUpdate withValue(String value) {
        return new UserProfileUpdate(key, value);
    }
}

// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib, which no registry serves):
// one attribute's new value.
package com.yandex.metrica.profile;

public final class UserProfileUpdate {
    final String key;
    final Object value;

    UserProfileUpdate(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}

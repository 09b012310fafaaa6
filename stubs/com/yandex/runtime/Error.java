// Stand-in for the Yandex MapKit runtime (com.yandex.android:maps.mobile, which no registry
// serves): an error a MapKit service reports.
package com.yandex.runtime;

public interface Error {
}

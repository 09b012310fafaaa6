// Stand-in for the Yandex MapKit runtime (com.yandex.android:maps.mobile, which no registry
// serves): the server could not be reached.
package com.yandex.runtime.network;

import com.yandex.runtime.Error;

public interface NetworkError extends Error {
}

// Stand-in for the Yandex MapKit runtime (com.yandex.android:maps.mobile, which no registry
// serves): the server answered with an error.
package com.yandex.runtime.network;

import com.yandex.runtime.Error;

public interface RemoteError extends Error {
}

/*
 * Declares a runtime-retained annotation with no members, usable as a scope marker.
 */
package app.order.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}

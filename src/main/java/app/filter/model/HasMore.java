/*
 * A single-method interface: implementers answer hasMore() with a boolean.
 */
package app.filter.model;

public interface HasMore {
    boolean hasMore();
}

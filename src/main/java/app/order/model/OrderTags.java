/*
 * Manages a mutable list of string tags, along with notify, submitted and reviewed flags.
 */
package app.order.model;

import java.util.List;

public interface OrderTags {
    List<String> getTags();

    boolean isNotifyEnabled();

    void setTags(List<String> tags);

    void addTag(String tag);

    boolean isSubmitted();

    boolean isReviewed();

    void removeTag(String tag);
}

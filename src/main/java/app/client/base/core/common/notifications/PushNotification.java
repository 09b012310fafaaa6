package app.client.base.core.common.notifications;

import androidx.core.app.NotificationCompat;

/**
 * A notification ready to show: its builder, and the tag and id it is shown under (a later one
 * with the same tag and id replaces it).
 */
public class PushNotification {

    private final NotificationCompat.Builder builder;
    private final String tag;
    private final int id;

    public PushNotification(NotificationCompat.Builder builder, String tag, int id) {
        this.builder = builder;
        this.tag = tag;
        this.id = id;
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public String getTag() {
        return tag;
    }

    public int getId() {
        return id;
    }
}

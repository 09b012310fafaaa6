package app.client.shared.core.data.model;

/**
 * An item that carries its own id, so lists and stores can find it again.
 */
public interface Identifiable {
    String getId();
}

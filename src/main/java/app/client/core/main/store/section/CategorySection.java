package app.client.core.main.store.section;

/**
 * A category's run of rows in the flat menu list: its header row, its first row (moved when the
 * list is laid out again) and the row after its last.
 */
public class CategorySection {
    public final String name;
    public final int headerPosition;
    public int startPosition;
    public final int endPosition;

    public CategorySection(String name, int headerPosition, int startPosition, int endPosition) {
        this.name = name;
        this.headerPosition = headerPosition;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }
}

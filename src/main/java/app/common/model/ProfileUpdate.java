package app.common.model;

/**
 * Request body changing one profile field (by its name) to a value.
 */
public class ProfileUpdate {
    public String field;
    public String value;

    public ProfileUpdate(String field, String value) {
        this.field = field;
        this.value = value;
    }
}

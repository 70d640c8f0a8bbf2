package model;

/**
 * A value handed through app.bridge.
 */
public final class Item {
    private final String value;

    public Item(String value) {
        // The value is fixed at construction.
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

package app.bridge;

import model.Item;

public class BaseProvider {

    /**
     * Provides a new, empty item.
     */
    public static Object load() {
        // Each call builds a fresh item, so callers never share one instance.
        return new Item("");
    }
}

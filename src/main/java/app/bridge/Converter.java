package app.bridge;

import model.Item;

final class Converter {

    private Converter() {}

    /**
     * Returns a new item holding the same value.
     */
    static Item convert(Item item) {
        // The result is always a new instance and never the argument itself.
        return new Item(item.getValue());
    }
}

/*
 * Static entry points that forward item conversion to Converter and loading to BaseProvider.
 */
package app.bridge;

import model.Item;

public final class ValueBridge extends BaseProvider {

public static Item convert(Item item) {
    return Converter.convert(item);
}

public static Object load(){
    return BaseProvider.load();
}

}

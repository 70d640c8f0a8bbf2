// Stand-in for the ads helper library's AdsManager (not served): it keeps the components and does
// nothing else, since no ad network is reached here.
package manager;

import app.ads.AdComponents;

public final class AdsManager {
    private static AdComponents components;

    private AdsManager() {}

    public static void setComponents(AdComponents adComponents) {
        components = adComponents;
    }

    public static void prepare() {}

    public static void initialize() {}
}

// Stand-in for the ads helper library's AdsManager (not served): it does nothing, since no ad
// network is reached here.
package manager;

import app.ads.AdComponents;

public final class AdsManager {
    private AdsManager() {}

    public static void setComponents(AdComponents adComponents) {}

    public static void prepare() {}

    public static void initialize() {}
}

// Stand-in for the ads helper library's AdComponents (not served): built from the activity the ads
// would show on.
package app.ads;

import android.app.Activity;

public class AdComponents {
    public AdComponents(Activity activity) {}
}

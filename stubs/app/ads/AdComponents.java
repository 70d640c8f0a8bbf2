// Stand-in for the ads helper library's AdComponents (not served): the activity the ads show on.
package app.ads;

import android.app.Activity;

public class AdComponents {
    private final Activity activity;

    public AdComponents(Activity activity) {
        this.activity = activity;
    }
}

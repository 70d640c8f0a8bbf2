package navigation

import android.app.Activity
import helpers.OnConfirm

object Navigation {
    /**
     * Goes on to the next screen. No interstitial is shown here, since the ads never fill.
     */
    fun navigate(activity: Activity, onConfirm: OnConfirm) {
        // This runs synchronously, before navigate returns.
        onConfirm.onConfirm()
    }
}

// Stand-in for the mobile ads SDK's LoadAdError (the SDK can't be had here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}

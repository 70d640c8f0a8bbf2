// Stand-in for the mobile ads SDK's AdRequest (the SDK can't be had here).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the mobile ads SDK's AdError (the SDK can't be had here).
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

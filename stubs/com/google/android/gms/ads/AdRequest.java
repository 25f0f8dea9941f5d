// Plain stand-in for the Google Mobile Ads SDK (AdRequest): a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    /**
     * This Builder has no build(); the SDK's does, and its requests come from it.
     */
    public static class Builder {
    }
}

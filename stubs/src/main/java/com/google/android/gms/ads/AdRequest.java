// Stand-in for the Google Mobile Ads request (play-services-ads, which no registry serves).
package com.google.android.gms.ads;

public class AdRequest {
    /** The error every load reports here: the stand-in never fills. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the Google Mobile Ads initialization callback (play-services-ads, which no registry serves).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}

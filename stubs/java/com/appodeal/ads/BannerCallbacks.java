/*
 * Stand-in for the Appodeal ad SDK's banner callbacks (see Appodeal.java): the six that the app
 * implements.
 */
package com.appodeal.ads;

public interface BannerCallbacks {
    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShown();

    void onBannerShowFailed();

    void onBannerClicked();

    void onBannerExpired();
}

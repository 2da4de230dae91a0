/*
 * Stand-in for the Appodeal ad SDK, which is not served and is not rebuilt here. It loads and
 * shows no ads: once initialized, show() tells the callbacks set last that a 50 dp banner loaded
 * and is shown; hide() tells nothing.
 */
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {
    public static final int BANNER = 4;
    static final int BANNER_HEIGHT = 50;

    private static boolean initialized;
    private static BannerCallbacks bannerCallbacks;

    public static boolean isInitialized(int adType) {
        return initialized;
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        initialized = true;
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static boolean show(Activity activity, int adTypes) {
        if (!initialized || bannerCallbacks == null) return false;
        bannerCallbacks.onBannerLoaded(BANNER_HEIGHT, false);
        bannerCallbacks.onBannerShown();
        return true;
    }

    public static void hide(Activity activity, int adTypes) {
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void onResume(Activity activity, int adTypes) {
    }
}

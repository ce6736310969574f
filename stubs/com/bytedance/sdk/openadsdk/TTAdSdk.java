// Stand-in for the CSJ ad SDK (the SDK cannot be had here): initialisation only logs the app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        Log.d("CSJ-stub", "init " + config.appId);
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}

// Stand-in for the GDT ad SDK (the SDK cannot be had here): initialisation only logs the app id.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
        Log.d("GDT-stub", "init " + appId);
    }
}

/*
 * Records the current connection type in a static field each time a connectivity broadcast
 * arrives, so other code can read it without asking the system. AppActivity registers this
 * receiver in onCreate and unregisters it in onDestroy.
 */
package com.helper.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows connectivity changes. netState is 0 with no connected network, 1 on Wi-Fi and 2 on a
 * mobile network.
 */
public class NetworkStateBroadcastReceiver extends BroadcastReceiver {
    /**
     * Stays 0 until the first broadcast is handled.
     */
    public static int netState = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            netState = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netState = 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            netState = 2;
        } else {
            // Any other connected type, for example Ethernet, is also reported as 0.
            netState = 0;
        }
    }
}

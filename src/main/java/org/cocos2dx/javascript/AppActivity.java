/*
 * Starts the Cocos activity and wires in the helper classes. onCreate sets up AndroidUtils, loads
 * the ad configuration, starts both ad SDKs and their helpers, requests the OAID and registers the
 * connectivity receiver. onResume and onPause forward to AndroidUtils, and onDestroy unregisters
 * the receiver that onCreate registered.
 */
package org.cocos2dx.javascript;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.helper.utils.AndroidUtils;
import com.helper.utils.GDTAdsHelper;
import com.helper.utils.NetworkStateBroadcastReceiver;
import com.helper.utils.TTAdsHelper;
import com.qq.e.comm.managers.GDTAdSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    private NetworkStateBroadcastReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidUtils.init(this);
        // The ad ids must be loaded before either ad SDK or helper is set up.
        AndroidUtils.loadConfig(this);
        // The GDT SDK starts with the APPID that loadConfig has just set, before GDTAdsHelper.init
        // runs.
        GDTAdSdk.init(this, GDTAdsHelper.APPID);
        TTAdsHelper.init(this);
        GDTAdsHelper.init(this);
        AndroidUtils.getOAID(this);

        networkStateReceiver = new NetworkStateBroadcastReceiver();
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidUtils.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidUtils.onPause();
    }

    @Override
    protected void onDestroy() {
        // The receiver is released before super.onDestroy, pairing the registerReceiver call in
        // onCreate.
        unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}

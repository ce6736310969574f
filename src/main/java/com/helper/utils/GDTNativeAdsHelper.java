/*
 * Keeps a single GDT native express ad on top of the activity's content frame. init stores the
 * activity, and showNative needs it. Each showNative call builds a new loader for
 * GDTAdsHelper.NativeAdsID and asks for one ad. When the ad arrives, a UI-thread task puts it in
 * place of the view held in _nativeView. A failed load is only logged, so any earlier ad stays on
 * screen.
 */
package com.helper.utils;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * Static helper for one GDT native ad in the activity's content frame.
 */
public class GDTNativeAdsHelper {
    private static final String TAG = "Acme-GDTNativeAds";

    private static AppActivity _activity;
    /**
     * Holds the view currently attached to the content frame, so the next load can detach and
     * destroy it.
     */
    private static NativeExpressADView _nativeView;

    public static void init(AppActivity activity) {
        _activity = activity;
    }

    /**
     * Loads one native ad, which replaces the one shown before.
     */
    public static void showNative() {
        // FULL_WIDTH with AUTO_HEIGHT makes the ad span the frame's width and size its own height.
        // A new loader and listener are made on every call.
        NativeExpressAD nativeAD = new NativeExpressAD(_activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                GDTAdsHelper.NativeAdsID, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                // Adding and removing views must happen on the UI thread, so the swap is posted
                // there.
                _activity.runOnUiThread(() -> {
                    ViewGroup container = _activity.findViewById(android.R.id.content);
                    // The old ad is detached and destroyed before the new one is added, so
                    // repeated calls do not pile up views.
                    if (_nativeView != null) {
                        container.removeView(_nativeView);
                        _nativeView.destroy();
                    }
                    // Only the first view is used, matching the single ad that loadAD asks for
                    // below.
                    _nativeView = views.get(0);
                    container.addView(_nativeView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    _nativeView.render();
                });
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i(TAG, "native-------onNoAD, error code:" + error.getErrorCode() + ",error msg:" + error.getErrorMsg());
            }
        });
        // The argument is the number of ads requested.
        nativeAD.loadAD(1);
    }
}

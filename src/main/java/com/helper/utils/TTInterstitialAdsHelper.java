/*
 * Loads one CSJ full-screen video ad each time loadInterstitialAd is called and shows it as soon
 * as it arrives; init must run first to store the activity and create the loader. A failed load
 * and the show, click and close events are reported to the script by evaluating AndroidUtils
 * callbacks on the GL thread. The listener also writes AndroidUtils.isCloseInster: true after show
 * and close, false after a click or when the video completes.
 */
package com.helper.utils;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Static helper that loads and shows a CSJ full-screen interstitial for
 * TTAdsHelper.IntertitalAdsID, telling the game as GDTInterstitialAdsHelper does.
 */
public class TTInterstitialAdsHelper {
    private static final String TAG = "Acme-TTInterAds";

    private static AppActivity _activity;
    private static TTAdNative _adNative;

    public static void init(AppActivity activity) {
        _activity = activity;
        _adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    /**
     * Each call makes a fresh request and shows whatever ad it returns. Nothing here caches an ad
     * or limits requests in flight.
     */
    public static void loadInterstitialAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdsHelper.IntertitalAdsID)
                .build();
        _adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "插屏------onError, error code:" + code + ",error msg:" + message);
                // Script calls go through runOnGLThread so the JavaScript engine is only touched
                // from its own thread.
                _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.interstitialCallbackfailed()"));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.i(TAG, "插屏广告加载成功！");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AndroidUtils.isCloseInster = true;
                        _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.interstitialShowed()"));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AndroidUtils.isCloseInster = false;
                        _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.interstitialClickCount()"));
                    }

                    @Override
                    public void onAdClose() {
                        AndroidUtils.isCloseInster = true;
                        _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.interstitialClose()"));
                    }

                    @Override
                    public void onVideoComplete() {
                        // Unlike the other events, a completed video only changes the flag and
                        // sends nothing to the script.
                        AndroidUtils.isCloseInster = false;
                    }
                });
                // Showing is posted to the UI thread after the listener is set, so the listener is
                // in place when the ad appears.
                _activity.runOnUiThread(() -> ad.showFullScreenVideoAd(_activity));
            }
        });
    }
}

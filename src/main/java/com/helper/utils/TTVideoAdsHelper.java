/*
 * Requests a CSJ rewarded video for AndroidUtils.adsID and shows it only while that request is
 * still current. Each onShowRewardVideo call builds a new AdSlot and stores it in _requestSlot.
 * The load, error and show steps compare by identity against that field, so cancelRewardVideo or a
 * newer request causes an earlier load to be dropped. Ad events reach the script as AndroidUtils
 * callbacks evaluated on the GL thread, and the reward callback fires only when CSJ verifies the
 * reward. init must run before any request.
 */
package com.helper.utils;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Static helper that loads and shows CSJ rewarded videos for AndroidUtils.adsID and reports ad
 * events to the script layer through the Cocos JavaScript bridge.
 */
public class TTVideoAdsHelper {
    private static final String TAG = "Acme-TTVideoAds";

    private static AppActivity _activity;
    private static TTAdNative _adNative;

    // The request whose ad is still wanted on screen; close, error and cancel clear it.
    private static AdSlot _requestSlot;

    public static void init(AppActivity activity) {
        _activity = activity;
        _adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    public static void onShowRewardVideo() {
        // As in GDTVideoAdsHelper, only the part of the order id before the first "|" is sent.
        String[] data = AndroidUtils.rewardAdsOrderId.split("\\|");
        // data[0] is sent as both user id and media extra; for example an order id of "abc|7"
        // sends "abc".
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AndroidUtils.adsID)
                .setUserID(data[0])
                .setMediaExtra(data[0])
                .build();
        // Recorded before the load starts, so a cancel that arrives during loading is seen by the
        // callbacks.
        _requestSlot = adSlot;

        _adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "video onError, error code:" + code + ", error msg:" + message);
                // The identity check means a failure of an older request does not clear a newer
                // one. The script is told of the failure in both cases.
                if (_requestSlot == adSlot) {
                    _requestSlot = null;
                }
                _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.rewardedVideoCallbackfailed()"));
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A late load for a request that was cancelled or replaced is not shown.
                if (_requestSlot != adSlot) {
                    // Returning before the listener is set means a dropped ad sends no events to
                    // the script.
                    return;
                }
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.rewardedVideoShowed()"));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.rewardedVideoClickCount()"));
                    }

                    @Override
                    public void onAdClose() {
                        // Once the ad closes, this request no longer counts as current.
                        _requestSlot = null;
                        _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.rewardedVideoClose()"));
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only a verified reward tells the script to grant it. rewardAmount and
                        // rewardName are ignored.
                        if (rewardVerify) {
                            _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.rewardedVideoCallbackSuccessed()"));
                        }
                    }
                });
                // The check is repeated here because a cancel can run between the load callback
                // and this posted task.
                _activity.runOnUiThread(() -> {
                    // The event is logged even when the show is then skipped.
                    AndroidUtils.eventLog("RequestVideoReward", "");
                    if (_requestSlot == adSlot) {
                        ad.showRewardVideoAd(_activity);
                    }
                });
            }
        });
    }

    /**
     * Only clears the current request. An ad already on screen is not closed, and the script is
     * not told.
     */
    public static void cancelRewardVideo() {
        Log.d(TAG, "cancelRewardVideo--------------> ");
        _requestSlot = null;
    }
}

package com.helper.utils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.cocos2dx.javascript.AppActivity;

/**
 * Holds the CSJ ad IDs. loadConfig in AndroidUtils overwrites all of them.
 */
public class TTAdsHelper {

    public static String AppID = "YOUR_CSJ_APP_ID";
    public static String NativeAdsID = "YOUR_CSJ_NATIVE_AD_ID";
    public static String BannerAdsID = "YOUR_CSJ_BANNER_AD_ID";
    public static String OpenAdsId = "YOUR_CSJ_SPLASH_AD_ID";
    public static String IntertitalAdsID = "YOUR_CSJ_INTERSTITIAL_AD_ID";

    /**
     * Initialises the CSJ SDK with AppID and gives the activity to the video, interstitial and
     * banner helpers. This must run after loadConfig and before any of them shows an ad.
     */
    public static void init(AppActivity activity) {
        // The SDK must be initialised first, because each helper's init below calls
        // TTAdSdk.getAdManager().
        TTAdSdk.init(activity, new TTAdConfig.Builder().appId(AppID).build());
        //视频
        TTVideoAdsHelper.init(activity);
        // 插屏
        TTInterstitialAdsHelper.init(activity);
        //banner
        TTBannerAdsHelper.init(activity);
    }
}

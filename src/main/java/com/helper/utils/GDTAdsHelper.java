package com.helper.utils;

import org.cocos2dx.javascript.AppActivity;

/**
 * Holds the GDT ad IDs. loadConfig in AndroidUtils overwrites all of them except RewardVideoAdsID.
 */
public class GDTAdsHelper {

    private static AppActivity mActivity;
    private static String TAG = "Acme-GDTAds";

    public static String APPID = "YOUR_GDT_APP_ID";
    public static String NativeAdsID = "YOUR_GDT_NATIVE_AD_ID";
    public static String BannerAdsID = "YOUR_GDT_BANNER_AD_ID";
    public static String SplashAdsID = "YOUR_GDT_SPLASH_AD_ID";
    public static String IntertitalAdsID = "YOUR_GDT_INTERSTITIAL_AD_ID";
    public static String RewardVideoAdsID = "YOUR_GDT_REWARD_VIDEO_AD_ID";

    /**
     * Gives the activity to the interstitial, video, banner and native helpers. This must run
     * before any of them shows an ad.
     */
    public static void init(AppActivity activity) {
        mActivity = activity;
        // 插屏
        GDTInterstitialAdsHelper.init(activity);
        //视频
        GDTVideoAdsHelper.init(activity);
        //banner
        GDTBannerAdsHelper.init(activity);
        GDTNativeAdsHelper.init(activity);
    }

}

/*
 * Places one bottom-aligned banner ad over the activity's content view and switches its visibility
 * on and off. init stores the activity and calls initATBannerAds, which finds the content
 * container, builds a banner through getBanner, starts its load and then hides it. getBanner
 * controls the lifetime of the view held in mBannerView. Visibility changes are posted to the UI
 * thread, and isShowBanner holds the last requested state.
 */
package com.helper.utils;

import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class GDTBannerAdsHelper  {
    private static final String TAG = "Demo-GDTBannerAds";

    /**
     * Set by init and dereferenced by every other method, so init must run before any other call.
     */
    private static AppActivity _activity;

    private static Map<String, UnifiedBannerView> _adsMap;

    //---------------广点通Banner相关参数
    private static ViewGroup _bannerContainer;
    private static UnifiedBannerView _bannerView;
    //---------------广点通Banner相关参数

    private static UnifiedBannerView mBannerView;
    /**
     * Recreated on each getBanner call and passed to the new view.
     */
    private static UnifiedBannerADListener bannerADListener;
    /**
     * Looked up in initATBannerAds; getBanner adds views to it and removes them, so it must be set
     * before getBanner runs.
     */
    private static ViewGroup bannerContainer;
    private static boolean isShowBanner = false;

    public static void init(AppActivity activity) {
        _activity = activity;
        _adsMap = new HashMap<>();

        //广点通
        initATBannerAds();
    }

    public static void initATBannerAds(){
        bannerContainer = _activity.findViewById(android.R.id.content);
        getBanner().loadAD();
        // Hidden right after the load starts, so the banner stays off screen until showBanner is
        // called.
        hideBanner();
    }

    public static UnifiedBannerView getBanner() {
        // Removing and destroying the previous view first means repeated calls leave only one
        // banner in the container.
        if(mBannerView != null){
            bannerContainer.removeView(mBannerView);
            mBannerView.destroy();
        }

        // 添加监听
        bannerADListener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i(TAG, "banner-------onNoAD, error code:" + error.getErrorCode() + ",error msg:" + error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                Log.i(TAG, "onADReceive");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "onADClosed");
                // Keeps the flag in step when the SDK reports the banner closed rather than
                // hideBanner hiding it.
                isShowBanner = false;
            }

            @Override
            public void onADClicked() {
                // Reads mBannerView at click time, so after a later getBanner call it refers to
                // the newest view.
                Log.i(TAG, "onADClicked : " + (mBannerView.getExt() != null ? mBannerView.getExt().get("clickUrl") : ""));
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.i(TAG, "onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Log.i(TAG, "onADCloseOverlay");
            }
        };

        mBannerView = new UnifiedBannerView(_activity, GDTAdsHelper.BannerAdsID, bannerADListener);
        mBannerView.setRefresh(0);
        // The view stays attached after hideBanner; only its visibility changes.
        bannerContainer.addView(mBannerView, getUnifiedBannerLayoutParams());

        return mBannerView;
    }


    private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        _activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Full screen width, with the height set to the width divided by 6.4 and rounded; a 1080
        // px wide screen gives 1080 / 6.4 = 168.75, so the height is 169 px.
        FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
        // Pins the banner to the bottom edge of the content container.
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    public static void showBanner(){
        Log.d(TAG, "showBanner: =================一直再show11111111111111");
        isShowBanner = true;
        if(isShowBanner) {
            // View changes must run on the UI thread, and the null check covers calls made before
            // any banner exists.
            _activity.runOnUiThread(()->{
                if (mBannerView != null) {
                    mBannerView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public static void hideBanner(){
        isShowBanner = false;
        _activity.runOnUiThread(()->{
            if (mBannerView != null) {
                mBannerView.setVisibility(View.GONE);
            }
        });
    }

}

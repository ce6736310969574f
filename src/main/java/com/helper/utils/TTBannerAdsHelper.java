/*
 * Shows one CSJ express banner pinned to the bottom of the activity's content frame, and hides it
 * on request. init must run first. It stores the activity, creates the ad loader and looks up the
 * content frame that all later view changes use. onInitLoadBanner marks the banner as wanted and
 * requests a new ad, and the load callback replaces any earlier banner on the UI thread.
 * onHideLoadBanner clears the flag and hides the current view. The flag is read again when a load
 * finishes, so a late ad follows the most recent request.
 */
package com.helper.utils;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * Static helper for one CSJ banner at the bottom of the activity's content frame.
 */
public class TTBannerAdsHelper {
    private static final String TAG = "Acme-TTBannerAds";

    private static AppActivity _activity;
    private static TTAdNative _adNative;
    private static ViewGroup _bannerContainer;
    private static TTNativeExpressAd _bannerAd;
    /**
     * Set when a banner is requested and cleared on hide. The load callback reads it to pick the
     * new view's visibility.
     */
    private static boolean isShowBanner = false;

    public static void init(AppActivity activity) {
        _activity = activity;
        _adNative = TTAdSdk.getAdManager().createAdNative(activity);
        _bannerContainer = activity.findViewById(android.R.id.content);
    }

    /**
     * Loads a new banner, which replaces the one shown before.
     */
    public static void onInitLoadBanner() {
        // Set before the request starts, so a hide issued during loading can still override it.
        isShowBanner = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdsHelper.BannerAdsID)
                .build();
        _adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "banner-------onError, error code:" + code + ",error msg:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                _activity.runOnUiThread(() -> {
                    // The previous banner's view is detached and its ad destroyed, so each
                    // completed load leaves one banner in the frame.
                    if (_bannerAd != null) {
                        _bannerContainer.removeView(_bannerAd.getExpressAdView());
                        _bannerAd.destroy();
                    }
                    _bannerAd = ads.get(0);
                    _bannerAd.render();
                    View view = _bannerAd.getExpressAdView();
                    // A hide that came while the banner loaded keeps it hidden.
                    view.setVisibility(isShowBanner ? View.VISIBLE : View.GONE);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // BOTTOM pins the banner to the lower edge of the full content frame.
                    params.gravity = Gravity.BOTTOM;
                    _bannerContainer.addView(view, params);
                });
            }
        });
    }

    /**
     * The flag is cleared at once on the caller's thread, before the posted hide runs.
     */
    public static void onHideLoadBanner() {
        isShowBanner = false;
        // Hiding only changes visibility. The ad stays attached until the next load replaces it.
        _activity.runOnUiThread(() -> {
            if (_bannerAd != null) {
                _bannerAd.getExpressAdView().setVisibility(View.GONE);
            }
        });
    }
}

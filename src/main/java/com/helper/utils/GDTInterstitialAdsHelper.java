/*
 * Shows full-screen interstitial ads by position ID and reports what happens to the Cocos
 * JavaScript side through Cocos2dxJavascriptJavaBridge on the GL thread. Each position ID gets one
 * ad object with its own listener, kept in _adsMap and reused. showInterstitial makes that object
 * the current ad in _interstitialAd, then shows it at once if it is valid or loads it otherwise.
 * _cancelRequestInterstitial separates showing from caching: while it is false, the next
 * onADReceive shows the current ad. After a close, a failed load or cancelInterstitial,
 * _clearInterstitial sets it to true, loads only fill the cache, and cacheTimerTick reloads
 * invalid cached ads at intervals. init must run before any other call.
 */
package com.helper.utils;

import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

// 封装好的插屏广告
public class GDTInterstitialAdsHelper {
    private static final String TAG = "Demo-GDTInterAds";
    /**
     * Set by init and used to build ads, post UI work and post bridge calls to the GL thread.
     */
    private static AppActivity _activity;

    /**
     * The listener callbacks read this field rather than the ad they were created for; it is null
     * after a close, a failed load or a cancel.
     */
    private static UnifiedInterstitialAD _interstitialAd;

    // 已经缓存过的广告
    private static Map<String, UnifiedInterstitialAD> _adsMap;

    /**
     * False only while a show is pending; when true, a received ad is kept cached and not shown.
     */
    private static boolean _cancelRequestInterstitial;
    private static int _autoRequestInterstitialDelay = -1;  //插屏自动请求缓存时间， -1：禁用
    private static int AUTO_INTERSTITIAL_DELAY = 10;         // 默认插屏自动请求缓存时间

    public static void init(AppActivity activity) {
        _activity = activity;
        _adsMap = new HashMap<>();

        // 插屏广告缓存时间
        _autoRequestInterstitialDelay = AUTO_INTERSTITIAL_DELAY;
        _cancelRequestInterstitial = true;
    }

    // 显示插屏广告
    public static void showInterstitial(String posID) {
        // Reuses this position's cached object or creates one, then makes it current;
        // setVideoOption reads _interstitialAd, so it must run after this assignment.
        _interstitialAd = createInterstitialAD(posID);
        setVideoOption();

        // Cleared before loading so that the onADReceive for this request will show the ad. A
        // cached ad that is still valid is shown at once.
        _cancelRequestInterstitial = false;
        if(_interstitialAd.isValid())
        {
            _showInterstitial();
        }
        else
        {
            _interstitialAd.loadFullScreenAD();
        }
    }

    private static void setVideoOption()
    {
        // Built with default settings and applied again on every show, including for a reused ad.
        final VideoOption videoOption = new VideoOption.Builder()
                .build();
        _interstitialAd.setVideoOption(videoOption);

        // 设置视频播放策略
        _interstitialAd.setVideoPlayPolicy(1);
    };


    private static UnifiedInterstitialAD createInterstitialAD(String posID)
    {
        // Returning the cached object means the listener below is created only once per position
        // ID.
        if(_adsMap.containsKey(posID) && _adsMap.get(posID) != null)
        {
            return _adsMap.get(posID);
        }

        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(_activity, posID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // A receive that comes from a timer reload after a close or cancel finds no
                // current ad and is ignored.
                if(_interstitialAd == null) {
                    return;
                }

                Log.i(TAG, "插屏广告加载成功！");

                // 视频类型的插屏广告
                if(_interstitialAd.getAdPatternType() == 2) {
                    // Attached on every receive of a video ad, so it is in place before the ad is
                    // shown below.
                    _interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {

                        @Override
                        public void onVideoComplete() {
                            Log.i(TAG, "onVideoComplete");

                            Log.d(TAG, "插屏的视频广告播放结束回调=====================>");
                            // isCloseInster is set true when the video starts and false here; the
                            // click and close callbacks also write it.
                            AndroidUtils.isCloseInster = false;
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            Log.i(TAG, "onVideoError, code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
                            // 调用失败回调
                            _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.interstitialCallbackfailed()"));
                        }

                        @Override
                        public void onVideoInit() {
                            Log.i(TAG, "onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            Log.i(TAG, "onVideoLoading");
                        }

                        @Override
                        public void onVideoPageClose() {
                            Log.i(TAG, "onVideoPageClose");
                            // 调用关闭回调
                            _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.interstitialClose()"));
                        }

                        @Override
                        public void onVideoPageOpen() {
                            Log.i(TAG, "onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPause() {
                            Log.i(TAG, "onVideoPause");
                        }

                        @Override
                        public void onVideoReady(long duration) {
                            Log.i(TAG, "onVideoReady, duration = " + duration);
                        }

                        @Override
                        public void onVideoStart() {
                            AndroidUtils.isCloseInster = true;
                            Log.i(TAG, "onVideoStart");
                        }

                    });
                }
                Log.d(TAG, "eCPMLevel = " + _interstitialAd.getECPMLevel());

                // 需要展示才展示
                if(!_cancelRequestInterstitial) {
                    _showInterstitial();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // Clearing first puts the helper back in cache mode, so the timer can retry this
                // position while the JavaScript side handles the failure.
                _clearInterstitial();

                Log.d(TAG, "插屏------onNoAD, error code:" + error.getErrorCode() + ",error msg:" + error.getErrorMsg());
                // 调用失败回调
                _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.interstitialCallbackfailed()"));
            }

            @Override
            public void onADOpened() {
                Log.i(TAG, "onADOpened");
                // 调用广告展示成功回调
                _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.interstitialShowed()"));
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "onADExposure");
            }

            @Override
            public void onADClicked() {

                if(_interstitialAd == null) {
                    return;
                }

                // Written before the bridge call is posted, so the GL-thread callback sees the
                // flag as false.
                AndroidUtils.isCloseInster = false;
                Log.i(TAG, "onADClicked : " + (_interstitialAd.getExt() != null ? _interstitialAd.getExt().get("clickUrl") : ""));
                _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.interstitialClickCount()"));
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.d(TAG, "onADClosed --------> ");

                // The ad object stays in _adsMap, so once it is no longer valid the timer reloads
                // it and the next show can find a cached ad.
                _clearInterstitial();

                AndroidUtils.isCloseInster = true;
                // 调用关闭回调
                _activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.interstitialClose()"));
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "onVideoCached");
            }
        });

        // Stored even before any load succeeds, so cacheTimerTick also retries positions that have
        // never been filled.
        _adsMap.put(posID, ad);

        return ad;
    }

    private static void _showInterstitial() {
        _activity.runOnUiThread(()-> {
            // Checked again on the UI thread because a cancel or close between posting and running
            // can null the current ad; only a valid ad is shown.
            if(_interstitialAd != null && _interstitialAd.isValid()) {
                Log.e(TAG, "观点同 _showInterstitial: ===================" + AndroidUtils.isCloseInster);
                _interstitialAd.showFullScreenAD(_activity);
            }
        });
    }

    /**
     * Call once per timer tick. Counts down only in cache-only mode; at zero it reloads every
     * cached ad that is no longer valid, then restarts the count at AUTO_INTERSTITIAL_DELAY, e.g.
     * 11 ticks between refresh rounds. A value of -1 disables auto caching, but init always
     * overwrites it with the default.
     */
    public static void cacheTimerTick() {
        // 根据时间策略，缓存插屏广告
        if(_cancelRequestInterstitial == true){
            // Counting only happens in cache mode, so a pending show pauses the countdown at its
            // current value.
            if(_autoRequestInterstitialDelay > 0){
                _autoRequestInterstitialDelay--;
            }
            else if(_autoRequestInterstitialDelay == 0){
                // 自动缓存广告计时到了，请求缓存广告
                Iterator<Map.Entry<String, UnifiedInterstitialAD>> iter = _adsMap.entrySet().iterator();
                // Covers every position ever requested, since entries are never removed from the
                // map.
                while (iter.hasNext()){
                    Map.Entry<String, UnifiedInterstitialAD> entry = iter.next();
                    UnifiedInterstitialAD ad = entry.getValue();
                    // 如果这条广告没有缓存，进行缓存
                    if(!ad.isValid()){
                        ad.loadFullScreenAD();
                    }
                }

                // 重置
                _autoRequestInterstitialDelay = AUTO_INTERSTITIAL_DELAY;
            }
        }
    }


    // 取消插屏广告
    public static void cancelInterstitial(){
        Log.d(TAG, "cancelInterstitial--------------> " );

        // A load still in flight will not be shown, because onADReceive then finds no current ad
        // and finds the flag set to true.
        _clearInterstitial();
    }

    private static void _clearInterstitial() {
        _interstitialAd = null;

        // Later receives only fill the cache until showInterstitial clears this flag again.
        _cancelRequestInterstitial = true;
    }
}

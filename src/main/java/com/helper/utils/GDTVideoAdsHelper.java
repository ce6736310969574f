/*
 * Loads and shows rewarded-video ads through the ad SDK, and reports each ad event to the game's
 * JavaScript layer on the GL thread. init must run first, because it sets the activity and creates
 * the per-placement cache that createVideoAds fills with one ad per placement id.
 * showRewardedVideo makes the chosen ad current, clears the cancel flag and starts a load, and the
 * listener's onADLoad shows that ad only while the flag is clear. Close, error or
 * cancelRewardVideo set the flag and drop the current ad, which lets cacheTimerTick count down and
 * reload placements whose ad has already been shown.
 */
package com.helper.utils;

import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GDTVideoAdsHelper {
    // log tag
    private static final String TAG = "Yunyou-GDTVideoAds";

    // Instance of the Cocos2dx-Android Activity
    private static AppActivity _activity = null;

    // 视频看视频播放完毕的冷却时间
    private static int AUTO_VIDEOREWARD_DELAY = 10;

    //添加视频广告
    private static Map<String,RewardVideoAD> _adsMap;

    /**
     * Set to the ad most recently requested by showRewardedVideo. The listener callbacks read this
     * field, not their own ad object, and _clearRewardVideo sets it to null.
     */
    private static RewardVideoAD _rewardVideoAd;
    /**
     * True when no show is pending: onADLoad shows the ad only while this is false, and
     * cacheTimerTick counts down only while it is true.
     */
    private static boolean _cancelRequestRewardedVideo;
    private static int _autoRequestRewardedVideoDelay = -1; //负数表示不自动获取视频

    /**
     * Must be called before any other method, since every path uses _activity or _adsMap; calling
     * it again replaces the cache and drops earlier ad objects.
     */
    public static void init(AppActivity activity) {
        _activity = activity;

        _adsMap = new HashMap<String,RewardVideoAD>();

        _cancelRequestRewardedVideo = true;
        _autoRequestRewardedVideoDelay = AUTO_VIDEOREWARD_DELAY;
    }

    public static void showRewardedVideo(final  String placeId) {
        _rewardVideoAd = createVideoAds(placeId);

        // Clearing the flag marks a show as pending, so the next onADLoad calls _showRewardedVideo
        // and cacheTimerTick stops counting.
        _cancelRequestRewardedVideo = false;

        // Only the text before the first '|' is used, as both custom data and user id; for
        // "abc|123" both become "abc", and with no '|' the whole string is used.
        String [] data = AndroidUtils.rewardAdsOrderId.split("\\|");

        // 若需要服务端验证，可调用下列代码：
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(data[0])
                .setUserId(data[0])
                .build();
        _rewardVideoAd.setServerSideVerificationOptions(options);

        // 加载广告
        if (!_rewardVideoAd.hasShown()) {
            _rewardVideoAd.loadAD();
        }else{
            _rewardVideoAd.loadAD();
        }
    }

    public static RewardVideoAD createVideoAds(final  String placeId) {
        // Returns the cached ad for a placement, so repeated calls with the same id share one ad
        // object and its listener.
        if(_adsMap.containsKey(placeId) && _adsMap.get(placeId) != null){
            return _adsMap.get(placeId);
        }
        RewardVideoAD rewardVideoAD = new RewardVideoAD(_activity, placeId, new RewardVideoADListener() {

            // 激励视频广告被点击的回调
            public void onADClick() {
                Log.i(TAG, "激励视频广告被点击");
                _activity.runOnGLThread(() -> {
                    Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.rewardedVideoClickCount()");
                });
            }

            // 激励视频广告被关闭的回调
            public void onADClose() {
                Log.i(TAG, "激励视频广告被关闭");
                _clearRewardVideo();
                _activity.runOnGLThread(() -> {
                    Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.rewardedVideoClose()");
                });
            }

            // 激励视频广告曝光的回调
            public void onADExpose() {
                Log.i(TAG, "激励视频广告曝光");
            }

            // 激励视频广告激励发放回调
            public void onReward(Map<String, Object> map) {
                Log.i(TAG, "激励视频广告激励发放");
                _activity.runOnGLThread(() -> {
                    Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.rewardedVideoCallbackSuccessed()");
                });
            }

            // 激励视频加载完成的回调
            public void onADLoad() {
                // Returns early when close, error or cancel cleared the current ad before loading
                // finished.
                if (_rewardVideoAd == null) {
                    return;
                }
                if (_rewardVideoAd.getRewardAdType() == 0) { //如果是视频加载成功 请在合适的时机调用如下方法获取视频信息
                    Log.d(TAG, "eCPMLevel = " + _rewardVideoAd.getECPMLevel() + " ,video duration = "
                            + _rewardVideoAd.getVideoDuration());
                } else if (_rewardVideoAd.getRewardAdType() == 1) { //如果是静态页面加载成功 请在合适的时机调用如下方法获取页面的相关信息
                    Log.d(TAG, "eCPMLevel = " + _rewardVideoAd.getECPMLevel());
                }
                // 校验广告是否已展示、已过期或素材未缓存
                VideoAdValidity validity = _rewardVideoAd.checkValidity();
                // SHOWED and OVERDUE start another load and return, so showing waits for the next
                // onADLoad; NONE_CACHE falls through into the VALID case and still shows the ad.
                switch (validity) {
                    case SHOWED:
                        Log.d(TAG, "此条广告已经展示过，请再次请求广告后进行广告展示！");
                        _rewardVideoAd.loadAD();
                        return;
                    case OVERDUE:
                        Log.d(TAG, "激励视频广告已过期，请再次请求广告后进行广告展示！");
                        _rewardVideoAd.loadAD();
                        return;
                    case NONE_CACHE:
                        Log.d(TAG, "广告素材未缓存成功！");
                    case VALID:
                        Log.d(TAG, "激励视频加载成功回调=================: " + _rewardVideoAd.hasShown());
                        if (_cancelRequestRewardedVideo == false) {
                            _showRewardedVideo();
                        }
                    default:
                        break;
                }
            }

            // 视频素材缓存成功，可在此回调后进行广告展示
            public void onVideoCached() {
                Log.i(TAG, "-----视频素材缓存成功--------");
            }

            // 激励视频播放完毕的回调
            public void onVideoComplete() {
                Log.i(TAG, "广告视频素材播放完毕");
            }

            public void onADShow() {
                Log.i(TAG, "激励视频广告页面展示");
                _activity.runOnGLThread(() -> {
                    Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.rewardedVideoShowed()");
                });
            }

            // 激励视频广告相关错误回调
            public void onError(AdError error) {
                _clearRewardVideo();
                Log.i(TAG, "video onError, error code:" + error.getErrorCode() + ", error msg:" + error.getErrorMsg());
                _activity.runOnGLThread(() -> {
                    Cocos2dxJavascriptJavaBridge.evalString("window.AndroidUtils.rewardedVideoCallbackfailed()");
                });
            }
        });
        _adsMap.put(placeId,rewardVideoAD);
        return  rewardVideoAD;
    }

    // 显示视频广告
    private static void _showRewardedVideo() {
        // Showing runs on the UI thread while the JavaScript callbacks go to the GL thread; the
        // hasShown check keeps one ad object from being shown twice.
        _activity.runOnUiThread(() -> {
            AndroidUtils.eventLog("RequestVideoReward", "");

            if (_rewardVideoAd != null && !_rewardVideoAd.hasShown()) {
                _rewardVideoAd.showAD(_activity);
            }
        });
    }

    //视频广告cdTime的count down
    public static void cacheTimerTick() {
        // While a show is pending the counter keeps its value, so no automatic reload starts then.
        if (_cancelRequestRewardedVideo == false) {
            return;
        }

        // With the default delay of 10, the tenth tick after a reset brings the counter from 1 to
        // 0, and the eleventh tick reloads. A negative counter never reaches this reload.
        if (_autoRequestRewardedVideoDelay > 0) {
            _autoRequestRewardedVideoDelay--;
        } else {
            if (_autoRequestRewardedVideoDelay == 0) {
                // Only ads that have already been shown are reloaded, so unshown cached ads keep
                // their loaded state.
                for (Map.Entry<String,RewardVideoAD> entry : _adsMap.entrySet()) {
                    RewardVideoAD rewardVideo = entry.getValue();
                    if(rewardVideo.hasShown()){
                        rewardVideo.loadAD();
                    }
                }
                _autoRequestRewardedVideoDelay = AUTO_VIDEOREWARD_DELAY;
            }
        }
    }

    public static void cancelRewardVideo(){
        Log.d(TAG, "cancelRewardVideo--------------> ");
        _clearRewardVideo();
    }

    /**
     * Setting the flag stops onADLoad from showing an ad, and the null makes later onADLoad calls
     * return early.
     */
    private static void _clearRewardVideo() {
        _cancelRequestRewardedVideo = true;
        _rewardVideoAd = null;
    }
}

// Stand-in for the GDT ad SDK (the SDK cannot be had here): a video interstitial that loads any
// non-empty position id on the main thread, fails with an AdError for an empty one, and plays
// through at once when shown.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadFullScreenAD() {
        Log.d("GDT-stub", "interstitial loadFullScreenAD " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "empty position id"));
                return;
            }
            loaded = true;
            shown = false;
            listener.onADReceive();
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    /** 2: a video ad. */
    public int getAdPatternType() {
        return 2;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExt() {
        return Collections.emptyMap();
    }

    public void showFullScreenAD(Activity activity) {
        shown = true;
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
        listener.onADClosed();
    }
}

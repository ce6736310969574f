// Stand-in for the GDT ad SDK (the SDK cannot be had here): a banner view that loads any
// non-empty position id on the main thread and fails with an AdError for an empty one.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Log.d("GDT-stub", "banner loadAD " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "empty position id"));
            } else {
                listener.onADReceive();
                listener.onADExposure();
            }
        });
    }

    public void setRefresh(int seconds) {
    }

    public Map<String, Object> getExt() {
        return Collections.emptyMap();
    }

    public void destroy() {
    }
}

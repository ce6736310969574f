// Stand-in for the CSJ ad SDK (the SDK cannot be had here): a banner whose view is drawn empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private final View view;

    TTNativeExpressAd(Context context) {
        view = new FrameLayout(context);
    }

    public void render() {
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
    }
}

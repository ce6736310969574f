/*
 * Drives the AndroidUtils bridge with the csj ad type against the CSJ stubs. It checks the game's
 * calls after idle() runs the loads the stubs post to the main looper, and it checks the lines
 * logged under CSJ-stub.
 */
package com.helper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class TTAdsTest extends AppActivityTestBase {

    @Test
    public void rewardedVideoTellsTheGameFailsOrIsCancelled() {
        // Only order9, the part before the bar, reaches both the user id and the media extra.
        AndroidUtils.initVideoAds("csj", "900000031", "order9|extra");
        AndroidUtils.showRewardedVideo();
        idle();
        assertEquals(List.of("window.AndroidUtils.rewardedVideoShowed()",
                "window.AndroidUtils.rewardedVideoCallbackSuccessed()",
                "window.AndroidUtils.rewardedVideoClose()"), gameTold().subList(1, 4));
        assertTrue(logs("CSJ-stub").contains("reward for user order9, media extra order9"));

        AndroidUtils.showRewardedVideo();
        // A show cancelled before idle() adds nothing, so the list stays at onStart plus the three
        // calls.
        AndroidUtils.cancelRewardVideo();
        idle();
        assertEquals(4, gameTold().size());

        AndroidUtils.initVideoAds("csj", "", "order10");
        AndroidUtils.showRewardedVideo();
        idle();
        // The empty code id makes the stub answer onError, which the game hears as one failure at
        // index 4.
        assertEquals(List.of("window.AndroidUtils.rewardedVideoCallbackfailed()"), gameTold().subList(4, 5));
    }

    @Test
    public void interstitialTellsTheGameOrFails() {
        AndroidUtils.isCloseInster = false;
        AndroidUtils.showInterstitial("csj", "x");
        idle();
        // The load uses 900000014 from configuration, not the x passed in.
        assertTrue(logs("CSJ-stub").contains("full screen video load 900000014"));
        assertEquals(List.of("window.AndroidUtils.interstitialShowed()", "window.AndroidUtils.interstitialClose()"),
                gameTold().subList(1, 3));
        assertTrue(AndroidUtils.isCloseInster);

        // Emptying the configured id turns the next interstitial into one failure call at index 3.
        TTAdsHelper.IntertitalAdsID = "";
        AndroidUtils.showInterstitial("csj", "x");
        idle();
        assertEquals("window.AndroidUtils.interstitialCallbackfailed()", gameTold().get(3));
    }

    @Test
    public void nativeAdsShowTheBannerAtTheBottomAndHideIt() {
        AndroidUtils.BannerAdsType = "csj";
        AndroidUtils.showNativeAds("csj", "x");
        AndroidUtils.showNativeAds("csj", "x");
        idle();
        assertTrue(logs("CSJ-stub").contains("banner load 900000012"));
        // Dropping the GDT view types leaves the CSJ banner. Having one left after two calls means
        // the second replaced the first.
        List<View> banners = contentViews(View.class).stream()
                .filter(v -> !(v instanceof UnifiedBannerView) && !(v instanceof NativeExpressADView))
                .collect(Collectors.toList());
        assertEquals(1, banners.size());
        View banner = banners.get(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());

        AndroidUtils.hideNativeAds();
        // Hiding acts at once, with no idle().
        assertEquals(View.GONE, banner.getVisibility());
    }
}

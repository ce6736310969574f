/*
 * Drives the AndroidUtils bridge with the gdt ad type against the GDT stubs, then checks what the
 * game was told and what the stubs logged under GDT-stub. The stubs post their load results to the
 * main looper, so each check of the game's calls comes after idle(). As the cancel test shows,
 * entry 0 of gameTold() is window.AndroidUtils.onStart(), so the ad calls start at index 1.
 */
package com.helper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import org.junit.Test;

public class GDTAdsTest extends AppActivityTestBase {

    private static final List<String> PLAYED_THROUGH = List.of(
            "window.AndroidUtils.rewardedVideoShowed()",
            "window.AndroidUtils.rewardedVideoCallbackSuccessed()",
            "window.AndroidUtils.rewardedVideoClose()");

    @Test
    public void rewardedVideoTellsTheGameOrFails() {
        // The reward log shows order7 as both the user and the custom data, so only the part
        // before the bar reaches them.
        AndroidUtils.initVideoAds("gdt", "3000000000000031", "order7|extra");
        AndroidUtils.showRewardedVideo();
        idle();
        assertEquals(PLAYED_THROUGH, gameTold().subList(1, 4));
        assertTrue(logs("GDT-stub").contains("reward for user order7, custom data order7"));

        // An empty position id makes the stub call onError, which the game hears as one failure at
        // index 4, after onStart and the three played-through calls.
        AndroidUtils.initVideoAds("gdt", "", "order8");
        AndroidUtils.showRewardedVideo();
        idle();
        assertEquals("window.AndroidUtils.rewardedVideoCallbackfailed()", gameTold().get(4));

        AndroidUtils.onShowTTAdsVideo();
        idle();
        assertEquals(PLAYED_THROUGH, gameTold().subList(5, 8));
    }

    @Test
    public void cancelledRewardedVideoIsNotShown() {
        AndroidUtils.initVideoAds("gdt", "3000000000000031", "order7");
        AndroidUtils.showRewardedVideo();
        // Cancelled before idle() runs the posted load, so the game hears nothing past onStart.
        AndroidUtils.cancelRewardVideo();
        idle();
        assertEquals(List.of("window.AndroidUtils.onStart()"), gameTold());
    }

    @Test
    public void interstitialUsesTheConfiguredIdAndTellsTheGame() {
        // Cleared first, so the check at the end proves the close callback set it.
        AndroidUtils.isCloseInster = false;
        AndroidUtils.showInterstitial("gdt", "ignored");
        idle();
        // The load uses the configured id, and the second argument to showInterstitial does not
        // appear in it.
        assertTrue(logs("GDT-stub").contains("interstitial loadFullScreenAD 2000000000000024"));
        assertEquals(List.of("window.AndroidUtils.interstitialShowed()", "window.AndroidUtils.interstitialClose()"),
                gameTold().subList(1, 3));
        assertTrue(AndroidUtils.isCloseInster);
    }

    @Test
    public void bannerShowsAndHides() {
        // The banner view already sits in the content before showBanner, and show and hide change
        // its visibility at once, with no idle() needed.
        UnifiedBannerView banner = contentViews(UnifiedBannerView.class).get(0);
        AndroidUtils.showBanner("gdt", "x");
        assertEquals(View.VISIBLE, banner.getVisibility());
        AndroidUtils.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void nativeAdReplacesTheOneBefore() {
        AndroidUtils.BannerAdsType = "gdt";
        AndroidUtils.showNativeAds("gdt", "x");
        AndroidUtils.showNativeAds("gdt", "x");
        idle();
        assertTrue(logs("GDT-stub").contains("native loadAD 2000000000000021"));
        // Two calls leave one native view, so the second replaced the first, and the GDT banner
        // stays visible.
        assertEquals(1, contentViews(NativeExpressADView.class).size());
        assertEquals(View.VISIBLE, contentViews(UnifiedBannerView.class).get(0).getVisibility());
    }

    @Test
    public void timerTickReloadsShownAdsOnceTheCountdownRunsOut() {
        AndroidUtils.showInterstitial("gdt", "x");
        idle();
        AndroidUtils.initVideoAds("gdt", "3000000000000031", "order7");
        AndroidUtils.showRewardedVideo();
        // The interstitial counts down from 10; the video, whose show is wanted, stands still.
        tick(10);
        idle();
        // Ten ticks after the first load, the interstitial has not reloaded; the eleventh tick
        // loads it again.
        assertEquals(1, count("interstitial loadFullScreenAD 2000000000000024"));
        tick(1);
        assertEquals(2, count("interstitial loadFullScreenAD 2000000000000024"));
        tick(9);
        // The video reloads only on the twenty-first tick overall.
        assertEquals(1, count("reward video loadAD 3000000000000031"));
        tick(1);
        assertEquals(2, count("reward video loadAD 3000000000000031"));
        idle();
        assertEquals(6, gameTold().size());
        // The interstitial that the timer cached is shown without another load.
        AndroidUtils.showInterstitial("gdt", "x");
        idle();
        assertEquals(2, count("interstitial loadFullScreenAD 2000000000000024"));
        assertEquals(8, gameTold().size());
    }

    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            AndroidUtils.timerTick();
        }
    }

    private static int count(String message) {
        // Only exact matches count, so a log line with extra text is not counted.
        return (int) logs("GDT-stub").stream().filter(message::equals).count();
    }
}

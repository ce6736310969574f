/*
 * Checks that starting AppActivity applies the ad configuration, adds a hidden GDT banner, and
 * tells the script about start and stop. It also checks that loadConfig keeps existing ids when
 * its asset cannot be read.
 */
package com.helper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.List;

import org.junit.Test;

public class AppActivityTest extends AppActivityTestBase {

    @Test
    public void startLoadsConfigSetsUpAdsAndTellsTheGame() {
        // These values come from the config loaded during onCreate. The reward video id keeps its
        // default, so the config does not change it.
        assertEquals("1000000001", GDTAdsHelper.APPID);
        assertEquals("2000000000000022", GDTAdsHelper.BannerAdsID);
        assertEquals("2000000000000024", GDTAdsHelper.IntertitalAdsID);
        assertEquals("5000001", TTAdsHelper.AppID);
        assertEquals("900000014", TTAdsHelper.IntertitalAdsID);
        assertEquals("YOUR_GDT_REWARD_VIDEO_AD_ID", GDTAdsHelper.RewardVideoAdsID);

        // idle runs the posted UI work, so the banner is in the content frame before it is
        // inspected.
        idle();
        List<UnifiedBannerView> banners = contentViews(UnifiedBannerView.class);
        assertEquals(1, banners.size());
        assertEquals(View.GONE, banners.get(0).getVisibility());
        assertTrue(logs("GDT-stub").contains("banner loadAD 2000000000000022"));

        // Only onStart has been sent at this point. controller.pause drives onPause, which sends
        // onStop.
        assertEquals(List.of("window.AndroidUtils.onStart()"), gameTold());
        controller.pause();
        assertTrue(gameTold().contains("window.AndroidUtils.onStop()"));
    }

    @Test
    public void loadConfigWithoutTheFileKeepsTheIds() {
        GDTAdsHelper.APPID = "kept";
        // Supplying the system's assets instead of the app's means the config file cannot be
        // found, so every id must stay as it was.
        AndroidUtils.loadConfig(new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        assertEquals("kept", GDTAdsHelper.APPID);
        assertEquals("900000014", TTAdsHelper.IntertitalAdsID);
    }
}

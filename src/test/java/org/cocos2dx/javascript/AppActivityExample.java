package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.helper.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, as README shows it: AppActivity under Robolectric, and the bridge called as the
 * game's scripts would call it. Run with: mvn -B test -Dtest=AppActivityExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityExample {

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, as a device launch would.
        Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("getDeviceInfo() = " + AndroidUtils.getDeviceInfo());
        System.out.println("getVersionCode() = " + AndroidUtils.getVersionCode());

        // The part after "|" is not used for the user id (see the ad tests).
        AndroidUtils.initVideoAds("csj", "900000031", "order1|level3");
        AndroidUtils.showRewardedVideo();
        // The ad callbacks are posted to the main looper and run only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // The messages sent to the game are logged under this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            System.out.println("the game was told: " + item.msg);
        }
    }
}

/*
 * Gives each test a freshly created and resumed AppActivity, plus helpers to inspect what
 * happened. Script evaluations and SDK stub calls are read back from Robolectric's captured log,
 * and views are collected from the content frame.
 */
package com.helper.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as the app does, and reads what the game and the ad SDKs were told. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppActivityTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
        // setup drives create, start and resume, so onCreate's ad and receiver setup has run
        // before each test.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    protected static void idle() {
        // Runs every task queued on the main looper, such as runOnUiThread posts and delivered
        // broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The log messages under a tag, e.g. the scripts that the game was given to run. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message text is kept, in the order it was logged.
            messages.add(item.msg);
        }
        return messages;
    }

    protected static List<String> gameTold() {
        // Each script string the bridge evaluated is read back from the log under this tag.
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    protected <T extends View> List<T> contentViews(Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<T> views = new ArrayList<>();
        // Only direct children of the content frame are checked, not views nested deeper.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                views.add(type.cast(content.getChildAt(i)));
            }
        }
        return views;
    }
}

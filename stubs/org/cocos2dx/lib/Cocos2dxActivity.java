// Stand-in for the Cocos engine's activity (the engine is not part of this project): a plain
// Activity with no GL view, whose "GL thread" is the calling thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }

    public void runOnGLThread(Runnable runnable) {
        // Runs inline; real Cocos queues it to the GL thread.
        runnable.run();
    }
}

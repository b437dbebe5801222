/* Stand-in for the Umeng analytics SDK, which no registry here serves: it does nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * Records no session, unlike Umeng's agent.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

/* Stand-in for the Umeng analytics SDK, which no registry here serves: it does nothing. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    /**
     * Initializes nothing, unlike Umeng's SDK.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}

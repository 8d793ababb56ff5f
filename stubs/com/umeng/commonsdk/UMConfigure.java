// Stand-in for the Umeng common SDK, which no registry serves: set-up that records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}

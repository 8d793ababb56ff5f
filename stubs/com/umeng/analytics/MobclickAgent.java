// Stand-in for the Umeng analytics SDK, which no registry serves: session calls that record nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setScenarioType(Context context, EScenarioType scenarioType) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public enum EScenarioType {
        E_UM_NORMAL
    }
}

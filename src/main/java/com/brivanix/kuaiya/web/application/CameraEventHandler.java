/*
 * Reacts to camera events from the settings source that AppController wires it to. Each action is
 * recorded as an analytics event. A saved value is passed to FileCleanup and followed by a delayed
 * send-list refresh, and a new remote photo is flagged when it is saved outside CameraActivity. On
 * reset it shows a notice dialog that cannot be cancelled.
 */
package com.brivanix.kuaiya.web.application;

import app.base.file.cleanup.FileCleanup;
import app.common.handler.HandlerUtils;
import common.framework.app.core.business.stats.EventTracker;
import app.events.storage.SettingsSource;
import app.device.lock.SessionManager;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.camera.CameraActivity;
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;

/**
 * 处理和相机远程操作相关的事件，包括事件报告及手机端相机状态同步
 */
class CameraEventHandler extends SettingsSource.SettingsListener {

    /**
     * The last dialog shown by onReset, kept so that a repeat reset dismisses it before showing a
     * new one.
     */
    private MessageDialog dialog;
    final AppController appController;

    CameraEventHandler(AppController appController) {
        this.appController = appController;
    }

    /**
     * Index 0 is tracked as the pc save event and any other index as the phone save event. Only
     * index 1 can set the new-photo flag, and only when the flag is not already set and the
     * tracked base activity is not a CameraActivity. The refresh task runs 1000 ms later through
     * HandlerUtils.
     */
    @Override
    public void onIndexedValueSet(int index, String value) {
        if (index == 1) {
            if (!SettingPreferences.getInstance().isRemoteCameraHasNewPhoto()
                    && !(ActivityTracker.getBaseActivity() instanceof CameraActivity)) {
                SettingPreferences.getInstance().setRemoteCameraHasNewPhoto(true);
            }
        }

        FileCleanup.cleanup(value);
        HandlerUtils.postDelayed(new SendRefreshTask(this), 1000);
        EventTracker.track(index == 0 ? "handler_camera_takepicturesavepc"
                : "handler_camera_takepicturesavephone");
    }

    @Override
    public void onLockChanged(boolean locked) {
        // Two events per lock change: the device type, then switch when locked and open when
        // unlocked.
        EventTracker.track("handler_camera_opencamera_device", SessionManager.getInstance().getDeviceType());
        EventTracker.track(locked ? "handler_camera_switchcamera" : "handler_camera_opencamera");
    }

    @Override
    public void onCommitted() {
        EventTracker.track("handler_camera_settingquality");
    }

    @Override
    public void onCleared() {
        EventTracker.track("handler_camera_settingautofocus");
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        if (enabled) {
            EventTracker.track("handler_camera_openflash");
        }
    }

    @Override
    public void onReset() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        MessageDialog.MessageDialogBuilder builder = new MessageDialog
                .MessageDialogBuilder(ActivityTracker.getBaseActivity());
        builder.setTitleRes(R.string.hb);
        builder.messageRes(R.string.cl);
        builder.setMiddleButton(R.string.h7, DialogButtonStyle.PRESS_BLUE, null);
        builder.setCancelable(false);
        dialog = builder.show();
    }

}

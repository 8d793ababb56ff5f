package link;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;
import app.core.DialogViewIds;

import app.link.monitor.ConnectionTypeManager;

import com.brivanix.kuaiya.web.ui.link.LinkActivity;
import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.shake.ShakeToLink;

import app.core.DialogViewIds;
import start.UserPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the link setting's shake switch on, an accelerometer shake on another screen opens the
 * link screen; with it off, nothing happens.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the looper mode is part of Robolectric's sandbox key): ShakeToLink is an
// object that keeps the SensorManager of the first Application it meets, and in the shared sandbox
// that is another test's
@LooperMode(LooperMode.Mode.LEGACY)
public class ShakeToLinkTest {

    @Test
    public void settingRegistersTheListenerAndAShakeOpensTheLinkScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LinkScreenTest.locationOn();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ConnectionTypeManager.getInstance().setNetworkType(0);

        // Mine → settings → link settings: the shake switch (on at first) turned off
        Activity setting = UserPath.tap(UserPath.mine(UserPath.home()).findViewById(DialogViewIds.imageview_right));
        Activity link = UserPath.tap(setting.findViewById(R.id.er));
        link.findViewById(R.id.jl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SensorEvent shake = SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{20f, 0f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(shake);
        assertNull(shadowOf(app).getNextStartedActivity());

        // turned on again: the listener registers the sensor
        link.findViewById(R.id.jl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        ShakeToLink.INSTANCE.setLastShakeTime(0);
        shadowOf(sensors).sendSensorEventToListeners(shake);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("intent_extra_shake", false));
        // the first shake's tip on the link screen
        Robolectric.buildActivity(LinkActivity.class, started).setup();
        assertEquals("Opened by a shake", ((TextView) ShadowDialog.getLatestDialog().findViewById(DialogViewIds.textview_title)).getText().toString());
    }
}

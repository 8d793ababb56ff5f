package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import app.ad.refresh.FlowAdLoader;
import app.ad.refresh.TimerAdLoader;
import start.UserPath;
import webapi.WebApiServer;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.view.admob.send.SendMixAdWrapperView;
import com.brivanix.kuaiya.ws.component.view.emptyview.EmptyView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J62: the app's start registers the send ad slot's units and loads it once consent is known; on
 * Home the slot has tried every unit of the waterfall through the ad SDK stand-in, which answers
 * no-fill, and offers a retry instead of breaking; a retry runs the waterfall again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotJobTest {

    private static WebApiServer api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = WebApiServer.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void homeSlotTriesEveryUnitThenOffersRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // on Wi-Fi, where this build requests ads
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HomeActivity home = UserPath.home();

        SendMixAdWrapperView slot = home.findViewById(R.id.iw);
        TimerAdLoader loader = slot.getAdLoader();
        assertFalse(loader.isLoaded());
        assertEquals(4, field(loader, "flowIndex"));
        assertTrue((Boolean) field(loader, "flowDone"));
        EmptyView retry = findEmptyView(slot);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // retry: the waterfall runs again from the first unit, and the slot keeps offering retry
        retry.performClick();
        assertEquals(0, field(loader, "flowIndex"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, field(loader, "flowIndex"));
        assertTrue((Boolean) field(loader, "flowDone"));
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.INVISIBLE, slot.mAdView.getVisibility());
    }

    private static Object field(FlowAdLoader loader, String name) throws Exception {
        Field f = FlowAdLoader.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(loader);
    }

    private static EmptyView findEmptyView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EmptyView) {
                return (EmptyView) group.getChildAt(i);
            }
        }
        return null;
    }
}

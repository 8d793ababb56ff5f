package ads;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.ad.refresh.FlowAdLoader;
import app.ad.refresh.TimerAdLoader;
import link.LinkScreenTest;
import server.ServerHarness;
import start.UserPath;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.view.admob.send.SendMixAdWrapperView;
import com.brivanix.kuaiya.ws.component.view.emptyview.EmptyView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start registers the send ad slot's units and loads it once consent is known; on
 * Home the slot has tried every unit of the waterfall through the ad SDK stand-in, which answers
 * no-fill, and offers a retry instead of breaking; a retry runs the waterfall again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotJobTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Test
    public void homeSlotTriesEveryUnitThenOffersRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // on Wi-Fi, where this build requests ads
        LinkScreenTest.network(ConnectivityManager.TYPE_WIFI);
        HomeActivity home = UserPath.home();

        SendMixAdWrapperView slot = home.findViewById(R.id.iw);
        TimerAdLoader loader = slot.getAdLoader();
        assertFalse(loader.isLoaded());
        assertEquals(4, field(loader, "flowIndex"));
        assertTrue((Boolean) field(loader, "flowDone"));
        EmptyView retry = UserPath.find(slot, EmptyView.class);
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
}

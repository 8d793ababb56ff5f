package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import app.AppContext;
import app.ad.refresh.FlowAdLoader;
import app.ad.refresh.TimerAdLoader;
import app.ads.LayoutConfig;
import app.core.webshare.AppContextHolder;

import com.brivanix.kuaiya.web.ui.view.admob.send.SendMixAdWrapperView;
import com.brivanix.kuaiya.web.ui.view.admob.send.factory.SendAdViewFactory;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.view.emptyview.EmptyView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J62: the send ad slot loads through the ad SDK stand-in, which answers every ad unit of the
 * waterfall with no-fill; the slot then offers a retry instead of breaking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSlotJobTest {

    @Test
    public void sendSlotTriesEveryUnitThenOffersRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(app);
        AppContext.getInstance().init(app, false);
        AppContextHolder.getInstance().init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the slot's layout, as the app registers it when it starts
        LayoutConfig.Builder builder = new LayoutConfig.Builder(0, 0);
        builder.setAlign(2);
        builder.setTags(new String[]{"ad_tag_1", "ad_tag_2", "ad_tag_3", "ad_tag_4", "ad_tag_5"});
        LayoutConfig.register(0, builder.build());

        SendMixAdWrapperView slot = SendAdViewFactory.getInstance().createView(app);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(slot);
        slot.loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        TimerAdLoader loader = slot.getAdLoader();
        assertFalse(loader.isLoaded());
        assertEquals(4, field(loader, "flowIndex"));
        assertTrue((Boolean) field(loader, "flowDone"));
        EmptyView retry = findEmptyView(slot);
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

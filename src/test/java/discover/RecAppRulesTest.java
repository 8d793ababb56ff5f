package discover;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.AppContext;
import app.recommend.RecAppCache;
import app.recommend.RecAppManager;
import app.ws.shared.lib.core.recommend.model.RecApp;
import app.ws.shared.lib.core.recommend.model.RecAppPromo;
import webapi.WebApiServer;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The recommendation cache and its sources: the web API's list, kept for 24 hours, and the
 * fallback app when the API has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecAppRulesTest {

    private WebApiServer api;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(app);
        AppContext.getInstance().init(app, false);
        api = WebApiServer.start();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static RecApp request() throws Exception {
        final RecApp[] result = new RecApp[1];
        final CountDownLatch done = new CountDownLatch(1);
        RecAppManager.getInstance().requestRecApp(new RecAppManager.RecAppListener() {
            @Override
            public void onResult(RecApp recApp) {
                result[0] = recApp;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void listComesFromTheApiAndIsKeptForADay() throws Exception {
        RecAppCache.getInstance().saveRequestTime(0);
        RecApp first = request();
        assertEquals("Pocket Notes", first.getTitle());
        assertEquals("/kynj/dmapp", api.received().get(0).path);

        // a fresh list is not asked for again within 24 hours, nor read from the API
        assertFalse(RecAppCache.getInstance().isRefreshDue());
        RecAppCache.getInstance().saveRequestTime(System.currentTimeMillis() - 86_400_000 + 60_000);
        assertFalse(RecAppCache.getInstance().isRefreshDue());
        assertEquals("Pocket Notes", request().getTitle());
        assertEquals(1, api.received().size());

        RecAppCache.getInstance().saveRequestTime(System.currentTimeMillis() - 86_400_000);
        assertTrue(RecAppCache.getInstance().isRefreshDue());
    }

    @Test
    public void fallbackShowsWhenTheApiHasNone() throws Exception {
        api.stop();
        RecAppCache.getInstance().saveRequestTime(0);
        RecApp app = request();
        assertTrue(app instanceof RecAppPromo);
        assertEquals("com.omniashare.minishare", app.packageName);
        api = WebApiServer.start();
    }
}

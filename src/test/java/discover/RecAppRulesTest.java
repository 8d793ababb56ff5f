package discover;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.recommend.RecAppCache;
import app.recommend.RecAppManager;
import app.ws.shared.lib.core.recommend.model.RecApp;
import app.ws.shared.lib.core.recommend.model.RecAppPromo;
import webapi.WebApiServer;
import server.ServerHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The recommendation cache and its sources: the web API's list, kept for 24 hours, and the
 * fallback app when the API has none.
 */
@RunWith(RobolectricTestRunner.class)
public class RecAppRulesTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    private static int listRequests() {
        int n = 0;
        for (WebApiServer.Request request : api.server.received()) {
            if (request.path.equals("/kynj/dmapp")) {
                n++;
            }
        }
        return n;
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
        assertEquals("Pocket Notes", request().getTitle());

        // a fresh list is not asked for again within 24 hours, nor read from the API
        int asked = listRequests();
        assertFalse(RecAppCache.getInstance().isRefreshDue());
        RecAppCache.getInstance().saveRequestTime(System.currentTimeMillis() - 86_400_000 + 60_000);
        assertFalse(RecAppCache.getInstance().isRefreshDue());
        assertEquals("Pocket Notes", request().getTitle());
        assertEquals(asked, listRequests());

        RecAppCache.getInstance().saveRequestTime(System.currentTimeMillis() - 86_400_000);
        assertTrue(RecAppCache.getInstance().isRefreshDue());
    }

    @Test
    public void fallbackShowsWhenTheApiHasNone() throws Exception {
        api.server.stop();
        try {
            RecAppCache.getInstance().saveRequestTime(0);
            RecApp app = request();
            assertTrue(app instanceof RecAppPromo);
            assertEquals("com.omniashare.minishare", app.packageName);
        } finally {
            api.server = WebApiServer.start();
        }
    }
}

package job;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.AppContext;
import app.core.webshare.AppContextHolder;
import app.job.Job;
import app.job.JobDatabase;
import app.job.JobManager;
import app.log.RunLogger;
import webapi.WebApiServer;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J64: the app's run reports go through JobManager's SQLite queue to the web API; a job that can't
 * be sent stays queued with one retry fewer, and is dropped when none are left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JobQueueTest {

    private WebApiServer api;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(app);
        AppContext.getInstance().init(app, false);
        AppContextHolder.getInstance().init(app);
        api = WebApiServer.start();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static void waitFor(long millis, Check check) throws Exception {
        for (long t = 0; t < millis && !check.ok(); t += 50) {
            Thread.sleep(50);
        }
    }

    interface Check {
        boolean ok();
    }

    @Test
    public void runReportIsPostedAndLeavesTheQueue() throws Exception {
        RunLogger.INSTANCE.report("Start", "AppInitializer");
        waitFor(10_000, () -> !api.received().isEmpty() && JobDatabase.INSTANCE.getAllIds().isEmpty());

        WebApiServer.Request posted = api.received().get(0);
        assertEquals("POST", posted.method);
        assertEquals("/kynj/dmrun", posted.path);
        JSONObject body = new JSONObject(posted.body);
        assertEquals("Start", body.getString("event"));
        assertTrue(body.has("productId") && body.has("vcode") && body.has("gent"));
        assertTrue(JobDatabase.INSTANCE.getAllIds().isEmpty());
    }

    @Test
    public void failedJobIsRetriedThenDropped() throws Exception {
        api.stop();
        JobManager.INSTANCE.enqueue(new Job(Job.Companion.getDefaultAction(), "/kynj/dmrun", "{\"event\":\"Stop\"}", 0, 0));
        waitFor(10_000, () -> !JobDatabase.INSTANCE.getAllIds().isEmpty()
                && JobDatabase.INSTANCE.getJob(JobDatabase.INSTANCE.getAllIds().get(0)).getStatus() == 9);
        List<Long> ids = JobDatabase.INSTANCE.getAllIds();
        assertEquals(1, ids.size());
        // 10 tries at first, one fewer after the failed send
        assertEquals(9, JobDatabase.INSTANCE.getJob(ids.get(0)).getStatus());

        // still failing with one try left: the next pass sends it once more
        JobDatabase.INSTANCE.recordRetry(ids.get(0), 2);
        JobManager.INSTANCE.startBackground();
        waitFor(10_000, () -> JobDatabase.INSTANCE.getJob(ids.get(0)).getStatus() == 0);
        assertEquals(0, JobDatabase.INSTANCE.getJob(ids.get(0)).getStatus());

        // none left: the next pass drops it unsent
        api = WebApiServer.start();
        JobManager.INSTANCE.startBackground();
        waitFor(10_000, () -> JobDatabase.INSTANCE.getAllIds().isEmpty());
        assertTrue(JobDatabase.INSTANCE.getAllIds().isEmpty());
        assertTrue(api.received().isEmpty());
    }
}

package job;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.job.Job;
import app.job.JobDatabase;
import app.job.JobManager;
import webapi.WebApiServer;
import server.ServerHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start reports its run through JobManager's SQLite queue to the web API; a job that
 * can't be sent stays queued with one retry fewer, and is dropped when none are left.
 */
@RunWith(RobolectricTestRunner.class)
public class JobQueueTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    private static WebApiServer.Request runReport(String event) {
        for (WebApiServer.Request request : api.server.received()) {
            if (request.path.equals("/kynj/dmrun") && request.body.contains("\"" + event + "\"")) {
                return request;
            }
        }
        return null;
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
    public void startReportIsPostedAndLeavesTheQueue() throws Exception {
        waitFor(10_000, () -> runReport("Start") != null && JobDatabase.INSTANCE.getAllIds().isEmpty());

        WebApiServer.Request posted = runReport("Start");
        assertEquals("POST", posted.method);
        assertEquals("/kynj/dmrun", posted.path);
        JSONObject body = new JSONObject(posted.body);
        assertEquals("Start", body.getString("event"));
        assertTrue(body.has("productId") && body.has("vcode") && body.has("gent"));
        assertTrue(JobDatabase.INSTANCE.getAllIds().isEmpty());
    }

    // the id of the queued job whose body reports the event, or null
    private static Long queued(String event) {
        for (Long id : JobDatabase.INSTANCE.getAllIds()) {
            Job job = JobDatabase.INSTANCE.getJob(id);
            if (job != null && job.getBody().contains("\"" + event + "\"")) {
                return id;
            }
        }
        return null;
    }

    @Test
    public void failedJobIsRetriedThenDropped() throws Exception {
        api.server.stop();
        JobManager.INSTANCE.enqueue(new Job(Job.Companion.getDefaultAction(), "/kynj/dmrun", "{\"event\":\"Stop\"}", 0, 0));
        waitFor(10_000, () -> queued("Stop") != null && JobDatabase.INSTANCE.getJob(queued("Stop")).getStatus() == 9);
        // 10 tries at first, one fewer after the failed send
        long id = queued("Stop");
        assertEquals(9, JobDatabase.INSTANCE.getJob(id).getStatus());

        // still failing with one try left: the next pass sends it once more
        JobDatabase.INSTANCE.recordRetry(id, 2);
        JobManager.INSTANCE.startBackground();
        waitFor(10_000, () -> JobDatabase.INSTANCE.getJob(id).getStatus() == 0);
        assertEquals(0, JobDatabase.INSTANCE.getJob(id).getStatus());

        // none left: the next pass drops it unsent
        api.server = WebApiServer.start();
        JobManager.INSTANCE.startBackground();
        waitFor(10_000, () -> queued("Stop") == null);
        assertNull(queued("Stop"));
        assertNull(runReport("Stop"));
    }
}

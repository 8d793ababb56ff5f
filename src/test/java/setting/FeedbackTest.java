package setting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.feedback.FeedbackActivity;
import com.brivanix.kuaiya.web.ui.feedback.FeedbackManager;
import com.brivanix.kuaiya.web.ui.feedback.lookfeedback.LookFeedbackActivity;
import com.brivanix.kuaiya.web.ui.feedback.model.UserInfo;
import com.brivanix.kuaiya.web.ui.feedback.setting.FbsActivity;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment;
import com.brivanix.kuaiya.ws.component.view.itemview.InputItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import webapi.WebApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J58: feedback goes to the web API stand-in with the kept name and e-mail; past feedback is
 * listed, deleted and cleared there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackTest {
    private WebApiServer api;

    @Before
    public void setUp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(application);
        app.AppContext.getInstance().init(application, false);
        api = WebApiServer.start();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 60 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(done.call());
    }

    @Test
    public void feedbackWithoutEmailAsksFirstThenGoesToTheWebApi() throws Exception {
        FeedbackActivity feedback = open(FeedbackActivity.class);
        ((InputItemView) feedback.findViewById(R.id.ea)).setInput("The inbox is slow");
        feedback.findViewById(R.id.aw).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        assertTrue(api.received().isEmpty());

        // The name and e-mail screen keeps what is typed when it is left.
        FbsActivity fbs = open(FbsActivity.class);
        ((InputItemView) fbs.findViewById(com.brivanix.kuaiya.web.R.id.inputitemview_name)).setInput("Ann");
        ((InputItemView) fbs.findViewById(com.brivanix.kuaiya.web.R.id.inputitemview_email)).setInput("ann@example.com");
        fbs.onBackPressed();
        UserInfo kept = FeedbackManager.getUserInfo();
        assertEquals("Ann", kept.mName);
        assertEquals("ann@example.com", kept.mEmail);

        ShadowDialog.reset();
        feedback.findViewById(R.id.aw).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        waitFor(() -> !api.received().isEmpty());
        WebApiServer.Request sent = api.received().get(0);
        assertEquals("POST", sent.method);
        assertEquals("/kynj/dmfeedback", sent.path);
        assertTrue(sent.body.contains("The inbox is slow"));
        assertTrue(sent.body.contains("ann@example.com"));
        assertEquals("", ((InputItemView) feedback.findViewById(R.id.ea)).getInput());
    }

    @Test
    public void storedUserInfoRoundTrips() {
        FeedbackManager.saveUserInfo(new UserInfo("Bo", "bo@example.com"));
        FbsActivity fbs = open(FbsActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Bo", ((InputItemView) fbs.findViewById(com.brivanix.kuaiya.web.R.id.inputitemview_name)).getInput());
        assertEquals("bo@example.com", ((InputItemView) fbs.findViewById(com.brivanix.kuaiya.web.R.id.inputitemview_email)).getInput());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pastFeedbackIsListedDeletedAndCleared() throws Exception {
        LookFeedbackActivity look = open(LookFeedbackActivity.class);
        BaseRecyclerFragment<Object> list = (BaseRecyclerFragment<Object>) look.getSupportFragmentManager().findFragmentByTag("LookFeedbackFragment");
        waitFor(() -> list.dataAdapter.getItemCount() == 2);

        RecyclerView recycler = list.getView().findViewById(lib.ws.shared.base.R.id.recycler_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        recycler.getChildAt(0).performClick();
        assertEquals(1, list.dataAdapter.getSelectedCount());
        list.titleView.findViewById(app.core.DialogViewIds.textview_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(app.core.DialogViewIds.button_right).performClick();
        waitFor(() -> list.dataAdapter.getItemCount() == 1);
        WebApiServer.Request delete = api.received().get(api.received().size() - 1);
        assertEquals("DELETE", delete.method);
        assertTrue(delete.body.contains("Transfers stop when the screen turns off"));

        list.onButtonOneClicked();
        waitFor(() -> list.dataAdapter.getItemCount() == 0);
        assertTrue(api.received().get(api.received().size() - 1).body.contains("Please add a dark theme"));
    }
}

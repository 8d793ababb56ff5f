package setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.feedback.FeedbackActivity;
import com.brivanix.kuaiya.web.ui.feedback.FeedbackManager;
import com.brivanix.kuaiya.web.ui.feedback.lookfeedback.LookFeedbackActivity;
import com.brivanix.kuaiya.web.ui.feedback.model.UserInfo;
import com.brivanix.kuaiya.web.ui.feedback.setting.FbsActivity;
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment;
import com.brivanix.kuaiya.ws.component.view.itemview.InputItemView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.core.DialogViewIds;
import start.UserPath;

import webapi.WebApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J58: feedback goes to the web API stand-in with the kept name and e-mail; past feedback is
 * listed, deleted and cleared there.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private static WebApiServer api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = WebApiServer.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 60 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(done.call());
    }

    private static List<WebApiServer.Request> received(String method, String path) {
        List<WebApiServer.Request> found = new ArrayList<>();
        for (WebApiServer.Request request : api.received()) {
            if (request.method.equals(method) && (path == null || request.path.equals(path))) {
                found.add(request);
            }
        }
        return found;
    }

    @Test
    public void feedbackFromMineAsksForAnEmailFirstThenGoesToTheWebApi() throws Exception {
        int before = received("POST", "/kynj/dmfeedback").size();
        FeedbackActivity feedback = (FeedbackActivity) UserPath.tap(UserPath.mine(UserPath.home()).findViewById(R.id.ev));
        ((InputItemView) feedback.findViewById(R.id.ea)).setInput("The inbox is slow");
        feedback.findViewById(R.id.aw).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(before, received("POST", "/kynj/dmfeedback").size());

        // "Email us" opens the name and e-mail screen, which keeps what is typed when it is left.
        FbsActivity fbs = (FbsActivity) UserPath.tap(ask.findViewById(DialogViewIds.button_right));
        ((InputItemView) fbs.findViewById(com.brivanix.kuaiya.web.R.id.inputitemview_name)).setInput("Ann");
        ((InputItemView) fbs.findViewById(com.brivanix.kuaiya.web.R.id.inputitemview_email)).setInput("ann@example.com");
        fbs.onBackPressed();
        UserInfo kept = FeedbackManager.getUserInfo();
        assertEquals("Ann", kept.mName);
        assertEquals("ann@example.com", kept.mEmail);
        // the title bar's button opens that screen again with what was kept
        FbsActivity again = (FbsActivity) UserPath.tap(feedback.findViewById(DialogViewIds.imageview_right));
        assertEquals("Ann", ((InputItemView) again.findViewById(com.brivanix.kuaiya.web.R.id.inputitemview_name)).getInput());

        ShadowDialog.reset();
        feedback.findViewById(R.id.aw).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> received("POST", "/kynj/dmfeedback").size() > before);
        WebApiServer.Request sent = received("POST", "/kynj/dmfeedback").get(before);
        assertTrue(sent.body.contains("The inbox is slow"));
        assertTrue(sent.body.contains("ann@example.com"));
        assertEquals("", ((InputItemView) feedback.findViewById(R.id.ea)).getInput());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pastFeedbackIsListedDeletedAndCleared() throws Exception {
        // Mine, settings, developer options, feedback.
        Activity setting = UserPath.tap(UserPath.mine(UserPath.home()).findViewById(DialogViewIds.imageview_right));
        Activity developer = UserPath.tap(setting.findViewById(R.id.et));
        LookFeedbackActivity look = (LookFeedbackActivity) UserPath.tap(developer.findViewById(com.brivanix.kuaiya.web.R.id.itemview_feedback));
        BaseRecyclerFragment<Object> list = (BaseRecyclerFragment<Object>) look.getSupportFragmentManager().findFragmentByTag("LookFeedbackFragment");
        waitFor(() -> list.dataAdapter.getItemCount() == 2);

        RecyclerView recycler = list.getView().findViewById(lib.ws.shared.base.R.id.recycler_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        recycler.getChildAt(0).performClick();
        assertEquals(1, list.dataAdapter.getSelectedCount());
        list.titleView.findViewById(DialogViewIds.textview_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(DialogViewIds.button_right).performClick();
        waitFor(() -> list.dataAdapter.getItemCount() == 1);
        List<WebApiServer.Request> deletes = received("DELETE", null);
        assertTrue(deletes.get(deletes.size() - 1).body.contains("Transfers stop when the screen turns off"));

        list.onButtonOneClicked();
        waitFor(() -> list.dataAdapter.getItemCount() == 0);
        deletes = received("DELETE", null);
        assertTrue(deletes.get(deletes.size() - 1).body.contains("Please add a dark theme"));
    }
}

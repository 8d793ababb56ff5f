package setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.feedback.FeedbackActivity;
import com.brivanix.kuaiya.web.ui.feedback.FeedbackManager;
import com.brivanix.kuaiya.web.ui.feedback.lookfeedback.LookFeedbackActivity;
import com.brivanix.kuaiya.web.ui.feedback.model.Feedback;
import com.brivanix.kuaiya.web.ui.feedback.model.UserInfo;
import com.brivanix.kuaiya.web.ui.feedback.setting.FbsActivity;
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment;
import com.brivanix.kuaiya.ws.component.view.itemview.InputItemView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.core.DialogViewIds;
import start.UserPath;

import webapi.WebApiServer;
import server.ServerHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback goes to the web API stand-in with the kept name and e-mail; past feedback lists
 * what was sent, and deletes and clears it there.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 60 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(done.call());
    }

    private static List<WebApiServer.Request> received(String method, String path) {
        List<WebApiServer.Request> found = new ArrayList<>();
        for (WebApiServer.Request request : api.server.received()) {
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

    // Mine's feedback row: the text sent without an e-mail
    private void send(Activity mine, String text) throws Exception {
        int before = received("POST", "/kynj/dmfeedback").size();
        FeedbackActivity feedback = (FeedbackActivity) UserPath.tap(mine.findViewById(R.id.ev));
        ((InputItemView) feedback.findViewById(R.id.ea)).setInput(text);
        feedback.findViewById(R.id.aw).performClick();
        ShadowDialog.getLatestDialog().findViewById(DialogViewIds.button_left).performClick();
        waitFor(() -> received("POST", "/kynj/dmfeedback").size() > before);
    }

    @SuppressWarnings("unchecked")
    private static BaseRecyclerFragment<Feedback> pastFeedback(Activity developer) throws Exception {
        LookFeedbackActivity look = (LookFeedbackActivity) UserPath.tap(developer.findViewById(com.brivanix.kuaiya.web.R.id.itemview_feedback));
        return (BaseRecyclerFragment<Feedback>) look.getSupportFragmentManager().findFragmentByTag("LookFeedbackFragment");
    }

    private static List<String> contents(BaseRecyclerFragment<Feedback> list) {
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < list.dataAdapter.getItemCount(); i++) {
            contents.add(list.dataAdapter.getItem(i).mContent);
        }
        return contents;
    }

    @Test
    public void pastFeedbackListsWhatWasSentDeletesAndClearsIt() throws Exception {
        String screen = "Transfers stop when the screen turns off";
        String theme = "Please add a dark theme";
        Activity mine = UserPath.mine(UserPath.home());
        send(mine, screen);
        send(mine, theme);
        // Mine, settings, developer options, feedback.
        Activity developer = UserPath.tap(UserPath.tap(mine.findViewById(DialogViewIds.imageview_right)).findViewById(R.id.et));
        BaseRecyclerFragment<Feedback> list = pastFeedback(developer);
        waitFor(() -> contents(list).containsAll(Arrays.asList(screen, theme)));

        RecyclerView recycler = list.getView().findViewById(lib.ws.shared.base.R.id.recycler_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        // sent without a name or e-mail, a row begins with its date
        assertTrue(((TextView) recycler.getChildAt(0).findViewById(R.id.feedback_info)).getText().toString().matches("\\d{4}-.*"));
        recycler.getChildAt(contents(list).indexOf(screen)).performClick();
        assertEquals(1, list.dataAdapter.getSelectedCount());
        list.titleView.findViewById(DialogViewIds.textview_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(DialogViewIds.button_right).performClick();
        waitFor(() -> !contents(list).contains(screen));

        // Opened again, the list is what the web API kept.
        BaseRecyclerFragment<Feedback> again = pastFeedback(developer);
        waitFor(() -> contents(again).contains(theme));
        assertFalse(contents(again).contains(screen));
        // the bottom bar's Delete clears the list
        View clear = again.getView().findViewById(DialogViewIds.textview_one);
        assertTrue(clear.isShown());
        clear.performClick();
        waitFor(() -> again.dataAdapter.getItemCount() == 0);
        List<WebApiServer.Request> deletes = received("DELETE", null);
        assertTrue(deletes.get(deletes.size() - 1).body.contains(theme));
    }
}

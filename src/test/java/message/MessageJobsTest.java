package message;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import app.core.DialogViewIds;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.message.MessageActivity;
import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore;
import com.brivanix.kuaiya.web.ui.message.model.DmMessage;
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.settings.privacy.PrivacySettings;
import start.UserPath;
import server.ServerHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.UserPath.idle;

/**
 * On the real app: text typed on the messages (opened from Mine) goes to the paired
 * browser's clipboard socket, text the browser posts shows in the message list, also text posted
 * before the list first opened.
 */
@RunWith(RobolectricTestRunner.class)
// The message store loads once per process, when the message screen first opens; a configuration
// of its own (a package name that holds no class) gives this test a sandbox where it starts fresh.
@Config(instrumentedPackages = "message.jobs.sandbox")
public class MessageJobsTest {

    @Rule
    public final ServerHarness server = new ServerHarness();

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Before
    public void setUp() throws Exception {
        PrivacySettings.getInstance().setShowAuthDialog(false);
        ClipboardMessageStore store = ClipboardMessageStore.getInstance();
        store.removeMessages(store.getMessages());
    }

    @SuppressWarnings("unchecked")
    static BaseRecyclerFragment<DmMessage> list(Activity activity) {
        return (BaseRecyclerFragment<DmMessage>) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    // the newest message (the list also holds the screen's tips the first time it opens)
    static DmMessage last(BaseRecyclerFragment<DmMessage> messages) {
        return messages.dataAdapter.getItem(messages.dataAdapter.getDataCount() - 1);
    }

    static java.util.List<String> contents(BaseRecyclerFragment<DmMessage> messages) {
        java.util.List<String> contents = new java.util.ArrayList<>();
        for (int i = 0; i < messages.dataAdapter.getDataCount(); i++) {
            contents.add(messages.dataAdapter.getItem(i).mContent);
        }
        return contents;
    }

    @Test
    public void sharedTextGoesToTheBrowserAndTheBrowsersTextShows() throws Exception {
        assertEquals(200, server.pair().status);
        ServerHarness.Browser browser = server.connect("/v1/mobiles/clipboard");
        idle(500);
        // The browser posts text before the message screen was ever opened
        byte[] early = "text=before+the+screen".getBytes(StandardCharsets.UTF_8);
        assertEquals(200, server.request("POST", "/v1/mobiles/clipboard", "application/x-www-form-urlencoded", early).status);

        // Text typed on the messages (Mine's Messages row) goes to the browser
        Application app = RuntimeEnvironment.getApplication();
        Activity shown = UserPath.tap(UserPath.mine(UserPath.home()).findViewById(R.id.messages));
        assertEquals(MessageActivity.class, shown.getClass());
        ((EditText) shown.findViewById(R.id.edittext_send)).setText("hello browser");
        assertTrue(contents(list(shown)).contains("before the screen"));
        shown.findViewById(R.id.imageview_send).performClick();
        String sent = browser.received.poll(5, TimeUnit.SECONDS);
        assertEquals("[\"hello browser\"]", sent);
        idle(1000);
        BaseRecyclerFragment<DmMessage> messages = list(shown);
        DmMessage sentMessage = last(messages);
        assertEquals("hello browser", sentMessage.mContent);
        assertTrue(sentMessage.mSendSuccess);
        // the list has room on the screen and lays out its rows
        android.support.v7.widget.RecyclerView shownRows = ReflectionHelpers.getField(messages, "recyclerView");
        assertTrue(shownRows.getHeight() > 0 && shownRows.getChildCount() > 0);

        // The browser posts text to the clipboard route
        byte[] form = "text=from+the+browser".getBytes(StandardCharsets.UTF_8);
        assertEquals(200, server.request("POST", "/v1/mobiles/clipboard", "application/x-www-form-urlencoded", form).status);
        idle(1000);
        DmMessage received = last(messages);
        assertEquals("from the browser", received.mContent);
        assertTrue(received.isReceived());
        browser.close();

        // the received bubble's text reads on its yellow
        TextView bubble = bubble(messages, "from the browser");
        int yellow = ((android.graphics.drawable.GradientDrawable) bubble.getBackground()).getColor().getDefaultColor();
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(bubble.getCurrentTextColor(), yellow) >= 4.5);
        // the menu's Search looks the text up on the web
        menu(messages, "from the browser", 3);
        android.content.Intent search = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("from the browser", search.getStringExtra(android.app.SearchManager.QUERY));

        // The message's long-press menu (send, copy, share, search, delete): copy, then delete
        menu(messages, "from the browser", 1);
        android.content.ClipboardManager clip = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("from the browser", clip.getPrimaryClip().getItemAt(0).getText().toString());
        menu(messages, "from the browser", 4);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Delete this message?", ((TextView) confirm.findViewById(DialogViewIds.textview_message)).getText().toString());
        confirm.findViewById(DialogViewIds.button_right).performClick();
        idle(1000);
        assertEquals("hello browser", last(messages).mContent);

        // the browser is linked, its message page closed: the toast says to open it
        ((EditText) shown.findViewById(R.id.edittext_send)).setText("page closed");
        shown.findViewById(R.id.imageview_send).performClick();
        idle(500);
        assertEquals("Open the messages page in the computer's browser first", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewTextScrollsIntoViewAndBackOnceLeaves() throws Exception {
        assertEquals(200, server.pair().status);
        Activity shown = UserPath.tap(UserPath.mine(UserPath.home()).findViewById(R.id.messages));
        android.support.v7.widget.RecyclerView rows = ReflectionHelpers.getField(list(shown), "recyclerView");
        for (int i = 1; i <= 10; i++) {
            byte[] form = ("text=message+" + i).getBytes(StandardCharsets.UTF_8);
            assertEquals(200, server.request("POST", "/v1/mobiles/clipboard", "application/x-www-form-urlencoded", form).status);
            idle(500);
        }
        int lastShown = ((android.support.v7.widget.LinearLayoutManager) rows.getLayoutManager()).findLastVisibleItemPosition();
        assertEquals(rows.getAdapter().getItemCount() - 1, lastShown);

        // a word typed in the search field shows whole and keeps the texts that hold it; the tap made
        // room for Cancel, which shows its word and ends the search
        java.util.List<String> all = contents(list(shown));
        UserPath.search(shown.getWindow().getDecorView(), "message 1");
        assertEquals(java.util.Arrays.asList("message 1", "message 10"), contents(list(shown)));
        TextView cancel = shown.findViewById(R.id.textview_cancel);
        assertEquals("Cancel", cancel.getText().toString());
        assertTrue(cancel.isShown() && cancel.getWidth() >= cancel.getPaint().measureText("Cancel"));
        cancel.performClick();
        idle(500);
        assertFalse(shown.findViewById(R.id.edittext_key).isFocusable());
        assertEquals(all, contents(list(shown)));

        shown.onBackPressed();
        assertTrue(shown.isFinishing());
        UserPath.destroy(shown);
    }

    /** The text view of the row showing the text, scrolled into view. */
    static TextView bubble(BaseRecyclerFragment<DmMessage> messages, String text) {
        android.support.v7.widget.RecyclerView rows = ReflectionHelpers.getField(messages, "recyclerView");
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            rows.scrollToPosition(p);
            idle(200);
            android.support.v7.widget.RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(p);
            TextView content = row == null ? null : row.itemView.findViewById(R.id.textview_content);
            if (content != null && text.contentEquals(content.getText())) {
                return content;
            }
        }
        return null;
    }

    /** Long-presses the row showing the text and taps the menu's action at the index. */
    static void menu(BaseRecyclerFragment<DmMessage> messages, String text, int action) {
        bubble(messages, text).performLongClick();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.GridView) menu.findViewById(DialogViewIds.gridview)).performItemClick(null, action, action);
        idle(500);
    }
}

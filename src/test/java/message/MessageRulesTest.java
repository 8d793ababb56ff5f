package message;

import android.app.Application;

import com.brivanix.kuaiya.web.ui.message.MessageViewModel;
import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore;
import com.brivanix.kuaiya.web.ui.message.model.DmMessage;
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.file.FileUtils;
import server.ServerHarness;
import start.UserPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The message store and its view model: order and send state survive a reload from the stored
 * JSON and its backup file, a resend replaces the old message, the filter matches by keyword.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageRulesTest {

    private ClipboardMessageStore store;

    @Before
    public void setUp() {
        // What the app's start does for the helpers the store uses
        ServerHarness.initHelpers(RuntimeEnvironment.getApplication());
        store = ClipboardMessageStore.getInstance();
        store.removeMessages(store.getMessages());
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            UserPath.idle(100);
        }
        assertTrue(condition.call());
    }

    @Test
    public void orderAndSendStateSurviveAReload() throws Exception {
        store.addMessage(new DmMessage(2, "first", 1000L, true));
        store.addMessage(new DmMessage(1, "second", 2000L, false));
        store.addMessage(new DmMessage(2, "third", 3000L, false));

        List<DmMessage> read = store.getMessages();
        assertEquals(3, read.size());
        assertEquals("first", read.get(0).mContent);
        assertTrue(read.get(0).mSendSuccess);
        assertEquals("second", read.get(1).mContent);
        assertFalse(read.get(1).mSendSuccess);
        assertTrue(read.get(1).isReceived());
        assertEquals("third", read.get(2).mContent);

        // The backup file, written a moment after the last change, holds the same list
        // (the store keeps the path of the first app root it saw in this JVM)
        final File backup = new File((String) ReflectionHelpers.getField(store, "dataFilePath"));
        waitFor(() -> backup.exists() && FileUtils.readString(backup).contains("third"));
        JSONArray array = new JSONArray(new JSONObject(FileUtils.readString(backup)).getString("key_clipboard_array"));
        assertEquals(3, array.length());
        DmMessage second = DmMessage.Companion.fromJson(array.getJSONObject(1));
        assertEquals("second", second.mContent);
        assertFalse(second.mSendSuccess);
        assertEquals(2000L, second.mTime);
    }

    @Test
    public void aResendReplacesTheOldMessage() {
        DmMessage old = new DmMessage(2, "hello", 1000L, false);
        store.addMessage(new DmMessage(2, "before", 500L, true));
        store.addMessage(old);

        MessageViewModel model = new MessageViewModel(new ViewModelInfo());
        // Nothing is linked, so the resend fails, and the message is still replaced, not copied
        assertFalse(model.resendMessage(old));

        List<DmMessage> read = store.getMessages();
        assertEquals(2, read.size());
        assertEquals("hello", read.get(1).mContent);
        assertTrue(read.get(1).mTime > 1000L);
        assertFalse(read.contains(old));
    }

    @Test
    public void theFilterMatchesByKeyword() throws Exception {
        store.addMessage(new DmMessage(2, "Buy milk", 1000L, true));
        store.addMessage(new DmMessage(1, "meeting at noon", 2000L, true));
        store.addMessage(new DmMessage(2, "MILKSHAKE recipe", 3000L, true));

        final MessageViewModel model = new MessageViewModel(new ViewModelInfo());
        model.setKeyword("milk");
        waitFor(() -> {
            ArrayList<DmMessage> shown = model.getLiveData().getValue();
            return shown != null && shown.size() == 2;
        });
        ArrayList<DmMessage> shown = model.getLiveData().getValue();
        assertEquals("Buy milk", shown.get(0).mContent);
        assertEquals("MILKSHAKE recipe", shown.get(1).mContent);

        model.setKeyword("");
        waitFor(() -> model.getLiveData().getValue().size() == 3);
    }
}

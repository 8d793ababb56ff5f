package setting;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.guide.GuideActivity;
import com.brivanix.kuaiya.web.ui.help.CommonProblemActivity;
import com.brivanix.kuaiya.web.ui.help.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.DialogViewIds;
import start.UserPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Mine's help button opens help; a question answers in a dialog, a common-problem category
 * shows its questions, and the guide pages to its end and closes back to help.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    private static String answer() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(DialogViewIds.textview_message)).getText().toString();
    }

    @Test
    public void helpAnswersItsQuestionsAndCategoriesAndShowsTheGuide() throws Exception {
        Activity help = UserPath.tap(UserPath.mine(UserPath.home()).findViewById(DialogViewIds.imageview_right_inner));
        assertEquals(HelpActivity.class, help.getClass());
        help.findViewById(R.id.ej).performClick();
        assertEquals(help.getString(R.string.lo), answer());

        CommonProblemActivity connection = (CommonProblemActivity) UserPath.tap(help.findViewById(R.id.fd));
        assertTrue(((TextView) connection.findViewById(DialogViewIds.textview_title)).getText().toString()
                .contains(connection.getString(R.string.gi)));
        // The first category's questions are not inflated for the second.
        assertNull(connection.findViewById(R.id.f5));
        assertEquals("The SD card's files cannot be changed", UserPath.texts(connection.findViewById(R.id.fk)).get(0));
        connection.findViewById(R.id.fk).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(connection.getString(R.string.fm), answer());
        UserPath.tap(help.findViewById(R.id.fc)).findViewById(R.id.f9).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.f9), answer());

        GuideActivity guide = (GuideActivity) UserPath.tap(help.findViewById(R.id.f6));
        assertTrue(UserPath.texts(guide.getWindow().getDecorView()).contains(guide.getString(R.string.kg)));
        View close = guide.findViewById(R.id.cb);
        assertEquals(View.GONE, close.getVisibility());
        ((ViewPager) guide.findViewById(R.id.n0)).setCurrentItem(2);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(guide.isFinishing());
        assertNull(UserPath.started());
    }
}

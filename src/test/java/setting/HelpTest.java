package setting;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.help.CommonProblemActivity;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.DialogViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J57: a common-problem category shows its questions; each answers in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpTest {

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(application);
        app.AppContext.getInstance().init(application, false);
    }

    private static CommonProblemActivity problems(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonProblemActivity.class)
                .putExtra("intent_data_problem_type", type);
        return Robolectric.buildActivity(CommonProblemActivity.class, intent).setup().get();
    }

    @Test
    public void aCategoryAnswersItsQuestions() {
        CommonProblemActivity connection = problems(1);
        assertTrue(((TextView) connection.findViewById(DialogViewIds.textview_title)).getText().toString()
                .contains(connection.getString(R.string.gi)));
        // The first category's questions are not inflated for the second.
        assertNull(connection.findViewById(R.id.f5));
        connection.findViewById(R.id.fk).performClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(answer.isShowing());
        assertEquals(connection.getString(R.string.fm),
                ((TextView) answer.findViewById(DialogViewIds.textview_message)).getText().toString());

        problems(4).findViewById(R.id.f9).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.f9),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(DialogViewIds.textview_message)).getText().toString());
    }
}

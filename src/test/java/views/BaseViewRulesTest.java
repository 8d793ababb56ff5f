package views;

import android.app.Activity;

import app.core.DialogViewIds;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.view.actionView.ActionView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleViewListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The click rules of the title bar, the action bar and the wrapper dialogs that every screen uses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseViewRulesTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        app.AppContext.getInstance().init(RuntimeEnvironment.getApplication(), false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void titleViewReportsLeftRightAndInnerClicks() {
        TitleView titleView = new TitleView(activity);
        titleView.setOnTitleViewListener(new TitleViewListener() {
            @Override
            public void onLeftClick() {
                calls.add("left");
            }

            @Override
            public void onRightClick() {
                calls.add("right");
            }

            @Override
            public void onRightInnerClick() {
                calls.add("inner");
            }
        });
        titleView.findViewById(DialogViewIds.layout_leftbutton).performClick();
        titleView.findViewById(DialogViewIds.textview_right).performClick();
        titleView.findViewById(DialogViewIds.imageview_right_select).performClick();
        titleView.findViewById(DialogViewIds.imageview_right_inner).performClick();
        assertEquals(List.of("left", "right", "right", "inner"), calls);
    }

    @Test
    public void dialogButtonDismissesThenCallsBack() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity);
        builder.setTitleRes(R.string.h8);
        builder.message("Delete this file?");
        builder.setLeftButton(R.string.cm, null);
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED, v -> calls.add("ok"));
        MessageDialog shown = builder.show();
        assertTrue(shown.isShowing());
        shown.findViewById(DialogViewIds.button_right).performClick();
        assertFalse(shown.isShowing());
        assertEquals(List.of("ok"), calls);
    }

    @Test
    public void dialogWithoutMessageIsNotShown() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity);
        builder.setMiddleButton(R.string.h7, null);
        assertFalse(builder.show().isShowing());
    }

    @Test
    public void actionViewReportsTheSlotsAction() {
        ActionView actionView = new ActionView(activity);
        actionView.setOnActionClickListener(actionId -> calls.add("action " + actionId));
        actionView.addItemView(1, 0);
        actionView.addItemView(2, 7);
        actionView.getItemView(2).performClick();
        actionView.getItemView(1).performClick();
        assertEquals(List.of("action 7", "action 0"), calls);
    }
}

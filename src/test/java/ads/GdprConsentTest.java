package ads;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.AppContext;
import app.core.DialogViewIds;
import app.core.webshare.AppContextHolder;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.gdpr.GdprActivity;
import com.brivanix.kuaiya.ws.component.gdpr.GdprHelper;
import com.brivanix.kuaiya.ws.component.gdpr.adprovider.AdProviderActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J63: the consent stand-in answers as for an EEA user with unknown consent; in GdprActivity the
 * choice made is kept when the user leaves, and the provider list opens from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdprConsentTest {

    @Test
    public void choiceIsKeptAndProviderListOpens() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(app);
        AppContext.getInstance().init(app, false);
        AppContextHolder.getInstance().init(app);

        final ConsentStatus[] answer = new ConsentStatus[1];
        GdprHelper.INSTANCE.requestConsentUpdate(app, false, new String[]{"pub-0"}, new GdprHelper.ConsentResultCallback() {
            @Override
            public void onConsentResult(ConsentStatus status) {
                answer[0] = status;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentStatus.UNKNOWN, answer[0]);

        GdprActivity activity = Robolectric.buildActivity(GdprActivity.class, new Intent(app, GdprActivity.class)).setup().get();
        activity.findViewById(DialogViewIds.selectitemview_no).performClick();
        activity.findViewById(DialogViewIds.textview_how_use).performClick();
        assertEquals(AdProviderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // leaving by the title's back keeps the choice
        activity.findViewById(DialogViewIds.layout_leftbutton).performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
    }
}

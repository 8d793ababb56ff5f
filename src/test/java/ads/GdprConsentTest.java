package ads;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.DialogViewIds;
import server.ServerHarness;
import start.UserPath;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.ws.component.gdpr.GdprActivity;
import com.brivanix.kuaiya.ws.component.gdpr.adprovider.AdProviderActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consent stand-in answers as for an EEA user with unknown consent, so About offers the
 * ad settings; in GdprActivity the choice made is kept when the user leaves, and the provider list
 * opens from it.
 */
@RunWith(RobolectricTestRunner.class)
public class GdprConsentTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Test
    public void choiceIsKeptAndProviderListOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.UNKNOWN);
        HomeActivity home = UserPath.home();
        Activity mine = UserPath.mine(home);
        Activity about = UserPath.tap(mine.findViewById(R.id.eh));
        UserPath.idle(700);
        Activity gdpr = UserPath.tap(about.findViewById(R.id.kq));
        assertEquals(GdprActivity.class, gdpr.getClass());
        assertEquals(Arrays.asList("Ad settings", "Non-personalized ads", "Personalized ads", "How our partners use your data"),
                UserPath.texts(gdpr.findViewById(android.R.id.content)));

        gdpr.findViewById(DialogViewIds.selectitemview_no).performClick();
        Activity providers = UserPath.tap(gdpr.findViewById(DialogViewIds.textview_how_use));
        assertEquals(AdProviderActivity.class, providers.getClass());
        UserPath.idle(500);
        // the providers the stand-in names for the app's publisher id; a row opens its policy
        RecyclerView list = providers.findViewById(lib.ws.shared.base.R.id.recycler_view);
        assertEquals(Arrays.asList("Example Ad Network", "Sample Metrics"), UserPath.texts(list));
        list.getChildAt(1).performClick();
        assertEquals("https://metrics.example.org/policy", shadowOf(app).getNextStartedActivity().getDataString());

        // leaving by the title's back keeps the choice
        gdpr.findViewById(DialogViewIds.layout_leftbutton).performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
    }
}

package ads;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import app.ads.banner.BannerAdController;
import app.ads.base.BaseAdController;
import link.LinkScreenTest;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * In the EEA the stored consent decides whether an ad request asks for non-personalised ads
 * (the "npa" extra of the AdMob adapter).
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentRulesTest {

    @SuppressWarnings("unchecked")
    private static Bundle npaExtras(BaseAdController controller) throws Exception {
        Field requestField = BaseAdController.class.getDeclaredField("adRequest");
        requestField.setAccessible(true);
        AdRequest request = (AdRequest) requestField.get(controller);
        Field extrasField = AdRequest.class.getDeclaredField("networkExtras");
        extrasField.setAccessible(true);
        return ((Map<Class<?>, Bundle>) extrasField.get(request)).get(AdMobAdapter.class);
    }

    private static void load(BannerAdController controller) {
        controller.load();
        // the stand-in answers no-fill on the main thread
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentDecidesNonPersonalisedRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // on Wi-Fi, where this build requests ads
        LinkScreenTest.network(ConnectivityManager.TYPE_WIFI);
        ConsentInformation consent = ConsentInformation.getInstance(app);
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        BannerAdController controller = new BannerAdController(new AdView(app));

        // unknown consent in the EEA
        load(controller);
        assertEquals("1", npaExtras(controller).getString("npa"));

        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        load(controller);
        assertNull(npaExtras(controller));

        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        load(controller);
        assertEquals("1", npaExtras(controller).getString("npa"));
    }
}

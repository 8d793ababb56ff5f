package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.mine.MineActivity;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager;
import com.brivanix.kuaiya.web.ui.splash.SplashActivity;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way a user goes: the launcher to Home, Home's button to Mine, a tap to the screen it opens.
 */
public final class UserPath {

    private UserPath() {
    }

    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    /** The launcher's intent run through the splash; returns Home. */
    public static HomeActivity home() throws Exception {
        // The splash gives way at once when an activity of an earlier start is still tracked.
        ActivityTracker.setActivity(null);
        Activity shown = launch(launcher());
        for (int t = 0; t < 2000; t += 100) {
            idle(100);
            if (hasStarted()) {
                shown = next();
            }
        }
        return (HomeActivity) shown;
    }

    /** The launcher's intent. */
    public static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The launcher's splash (the splash gives way at once to an activity still tracked), run until its slogan reads the text, 5 s at most. */
    public static SplashActivity splash(String slogan) throws Exception {
        ActivityTracker.setActivity(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        TextView shown = splash.findViewById(R.id.j4);
        for (int i = 0; i < 100 && !slogan.contentEquals(shown.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    /** Starts the intent's activity as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Makes the activity anew as Android does on a change such as a rotation; returns the new one. */
    public static Activity recreate(Activity activity) {
        ActivityController<?> controller = controllers.remove(activity);
        controller.recreate();
        controllers.put(controller.get(), controller);
        idle(500);
        return controller.get();
    }

    /** Ends the activity as Android does after it finished. */
    public static void destroy(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
    }

    /** The back key on the page, in Android's order: the page pauses, the one under it resumes, the page ends. */
    public static void back(Activity page, Activity under) {
        controllers.get(page).pause();
        controllers.get(under).pause().resume();
        controllers.get(page).stop().destroy();
    }

    private static boolean hasStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Home's Mine button. */
    public static MineActivity mine(HomeActivity home) throws Exception {
        return (MineActivity) tap(home.findViewById(R.id.gb));
    }

    /** Taps the view, which shows, and starts the activity that the tap starts. */
    public static Activity tap(View view) throws Exception {
        assertTrue("the tapped view shows", view.isShown());
        view.performClick();
        return next();
    }

    /** Starts the activity the app started last. */
    public static Activity next() throws Exception {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", started);
        Activity activity = launch(started);
        idle(300);
        return activity;
    }

    /** The class name of the activity the app started last, or null. */
    public static String started() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null || started.getComponent() == null ? null : started.getComponent().getClassName();
    }

    /** Runs the main looper for the given time, giving background work real time too. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * A test's @Rule: LanguageManager keeps the preferences of an earlier test's Application and its
     * choice, forgotten before the test; English is kept after it.
     */
    public static class FreshLanguage extends ExternalResource {
        @Override
        protected void before() {
            ReflectionHelpers.setField(LanguageManager.getInstance(), "prefsRef", null);
            ReflectionHelpers.setField(LanguageManager.getInstance(), "languageCode", null);
        }

        @Override
        protected void after() {
            LanguageManager.getInstance().saveLanguage("");
        }
    }

    /** The first text view under the view that shows the text, or null. */
    public static View find(View view, String text) {
        return first(view, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view of the type under the view (or the view itself), or null. */
    @SuppressWarnings("unchecked")
    public static <V> V find(View view, Class<V> type) {
        return (V) first(view, type::isInstance);
    }

    /** The first view under the view (or the view itself) that matches, depth first, or null. */
    private static View first(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the search field under the view and types the word: its letters show whole in the field. */
    public static void search(View view, String word) {
        EditText key = view.findViewById(R.id.edittext_key);
        key.performClick();
        idle(500);
        key.setText(word);
        idle(1000);
        Paint.FontMetricsInt letters = key.getPaint().getFontMetricsInt();
        int baseline = key.getBaseline() - key.getScrollY();
        assertTrue("the field lies in its row", key.getTop() >= 0 && key.getBottom() <= ((View) key.getParent()).getHeight());
        assertTrue("the letters of " + word + " show whole", baseline + letters.ascent >= key.getTotalPaddingTop()
                && baseline + letters.descent <= key.getHeight() - key.getTotalPaddingBottom());
    }

    /** Every text that shows under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

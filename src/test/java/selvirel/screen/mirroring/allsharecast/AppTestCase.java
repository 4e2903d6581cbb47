/*
 * Base for the Robolectric tests. Before each test it mocks FlurryAgent's static methods with
 * Mockito, so analytics calls are recorded for assertLogged, and empties HostMediaStore.
 * Activities go through start, which keeps their controller for teardown and idles the main looper
 * so posted work has run before the test looks.
 */
package selvirel.screen.mirroring.allsharecast;

import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.flurry.android.FlurryAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import selvirel.screen.mirroring.allsharecast.host.HostMediaStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric with FlurryAgent watched and an empty media store, and stops every
 * activity a test started, so MainActivity's media server frees port 9988.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    protected MockedStatic<FlurryAgent> flurry;
    protected final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void watchFlurry() {
        // The static mock holds on this thread until unwatchFlurry closes it; Mockito refuses a
        // second static mock of the class while one is open.
        flurry = mockStatic(FlurryAgent.class);
        HostMediaStore.install();
    }

    @After
    public void stopActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    @After
    public void unwatchFlurry() {
        flurry.close();
    }

    protected <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    protected MainActivity startMainWithStorage() {
        // Granted before start, so MainActivity is created with storage access already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return start(MainActivity.class);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Idles the main looper until the condition holds, for work done on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep plus an idle, about five seconds, then the assertion
        // fails if the condition still does not hold.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    protected void assertLogged(String event, Map<String, String> params) {
        // Passes only for a call with this exact name, an equal params map and true as the third
        // argument.
        flurry.verify(() -> FlurryAgent.logEvent(event, params, true));
    }
}

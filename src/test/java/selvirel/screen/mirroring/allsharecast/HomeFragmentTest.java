/*
 * Checks what the home screen's mirroring button does in two cases: the system cast settings
 * screen can be opened, or no activity resolves it. Setup lets only resolvable intents start, and
 * the success test registers the cast settings action. Each test then clicks the button and checks
 * the started intent, the "SCREEN MIRROR STATUS" analytics event and whether an alert dialog
 * appears.
 */
package selvirel.screen.mirroring.allsharecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.flurry.android.FlurryAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import selvirel.screen.mirroring.allsharecast.util.helper.Utilities;

public class HomeFragmentTest extends AppTestCase {
    /**
     * Intent action of the system cast settings screen, shared by the resolve entry and the
     * assertion so both name the same screen.
     */
    private static final String CAST_SETTINGS = "android.settings.CAST_SETTINGS";

    @Before
    public void onlyResolvableActivitiesStart() {
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent; the error test depends on that, since it registers no
        // handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void mirroringButtonOpensTheCastSettingsAndLogsSuccess() {
        // Registering a ResolveInfo for the action makes the cast settings intent resolvable, so
        // the click starts it instead of failing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(CAST_SETTINGS), new ResolveInfo());
        MainActivity main = startMainWithStorage();
        main.findViewById(R.id.btn_screen_mirroring).performClick();

        assertEquals(CAST_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        Map<String, String> success = new HashMap<>();
        success.put("RESULT", "SUCCESS");
        success.put("SUCCESS", Utilities.getDeviceName());
        assertLogged("SCREEN MIRROR STATUS", success);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutCastSettingsTheErrorIsLoggedAndShown() {
        MainActivity main = startMainWithStorage();
        main.findViewById(R.id.btn_screen_mirroring).performClick();

        assertNull(shadowOf(main).getNextStartedActivity());
        // Only the prefix is fixed: device name, then the exception's class name, then text the
        // test does not pin down, hence startsWith rather than equals.
        String error = Utilities.getDeviceName() + ":ActivityNotFoundException:";
        // The trailing true is Flurry's timed-event flag, which must match for the verify to count
        // the call.
        flurry.verify(() -> FlurryAgent.logEvent(eq("SCREEN MIRROR STATUS"),
                argThat(params -> "ERROR".equals(params.get("RESULT")) && params.get("ERROR").startsWith(error)), eq(true)));
        // The failure is also shown to the user, as a dialog carrying the no_screen_mirroring
        // text.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(main.getString(R.string.no_screen_mirroring),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

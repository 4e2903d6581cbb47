/*
 * Checks how main wires its navigation and lifecycle. Bottom items and the pager follow each
 * other, and drawer items switch pages or start store, share and help activities. Rate falls back
 * to a web page, update results are logged by result code, and a Firebase user action spans the
 * screen's start and stop. Drawer items are driven through select, which calls the activity's
 * listener and then lets the main looper run.
 */
package selvirel.screen.mirroring.allsharecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.install.model.ActivityResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import selvirel.screen.mirroring.allsharecast.util.GlobalConstants;

public class MainActivityTest extends AppTestCase {

    @Test
    public void bottomItemsAndPagerStayInStepAndHelpOpensTheSlider() {
        MainActivity main = startMainWithStorage();
        ViewPager pager = main.findViewById(R.id.vp_horizontal_ntb);
        BottomNavigationView bottom = main.findViewById(R.id.bottom_navigation);
        // The toolbar's first menu item must be the cast route button.
        assertEquals(R.id.media_route_menu_item, ((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu().getItem(0).getItemId());

        // A bottom item click moves the pager (language is page 2), and moving the pager selects
        // the matching bottom item, so the two stay in step both ways.
        main.findViewById(R.id.item_lang).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        // Page 1 corresponds to the video bottom item.
        pager.setCurrentItem(1);
        idle();
        assertEquals(R.id.item_video, bottom.getSelectedItemId());

        main.findViewById(R.id.item_help).performClick();
        assertEquals(InfoSliderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirPagesAndStorePages() {
        MainActivity main = startMainWithStorage();
        ViewPager pager = main.findViewById(R.id.vp_horizontal_ntb);
        // Web store page prefix; an app id is appended to it.
        String storePage = "https://play.google.com/store/apps/details?id=";

        select(main, R.id.nav_language);
        assertEquals(2, pager.getCurrentItem());
        select(main, R.id.nav_home);
        assertEquals(0, pager.getCurrentItem());
        // Remove Ads only logs the click: no activity is started for it.
        select(main, R.id.nav_remove_ads);
        assertLogged("Remove Ads", Collections.singletonMap("Remove Ads", GlobalConstants.CLICKED));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        select(main, R.id.nav_help);
        assertEquals(InfoSliderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        select(main, R.id.nav_app_download);
        // The download item opens the web store page of another app, named by
        // CALCULATOR_HIDE_APP_ID.
        assertEquals(storePage + GlobalConstants.CALCULATOR_HIDE_APP_ID, shadowOf(main).getNextStartedActivity().getDataString());
        select(main, R.id.nav_rate);
        // Rate tries the market: scheme first, with this app's package name.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        select(main, R.id.nav_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends this app's web store link as the EXTRA_TEXT of an ACTION_SEND intent.
        assertEquals(storePage + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateFallsBackToTheWebStorePageWithoutAStoreApp() {
        MainActivity main = startMainWithStorage();
        String webPage = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        // Turned on only after start, so startup is not affected. From here only resolvable
        // intents start, and only the web page is made resolvable, so the market: intent fails and
        // rate must fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(webPage)), new android.content.pm.ResolveInfo());
        select(main, R.id.nav_rate);
        assertEquals(webPage, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateCheckFindsNoStoreAndEachResultCodeIsLogged() {
        MainActivity main = startMainWithStorage();
        // The update check at start launches nothing for result.
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
        // Request code 107 maps each result code to an outcome: RESULT_OK to Success,
        // RESULT_CANCELED to User_Canceled, the in-app update failure to its name, and any other
        // code, e.g. 42, to "Result_Code:42".
        main.onActivityResult(107, Activity.RESULT_OK, null);
        main.onActivityResult(107, Activity.RESULT_CANCELED, null);
        main.onActivityResult(107, ActivityResult.RESULT_IN_APP_UPDATE_FAILED, null);
        main.onActivityResult(107, 42, null);
        // A result under request code 108 logs nothing: the times(4) check below allows exactly
        // the four 107 results.
        main.onActivityResult(108, 42, null);
        for (String outcome : new String[]{"Success", "User_Canceled", "RESULT_IN_APP_UPDATE_FAILED", "Result_Code:42"}) {
            assertLogged("AppUpdate", Collections.singletonMap("AppUpdate", outcome));
        }
        flurry.verify(() -> com.flurry.android.FlurryAgent.logEvent(org.mockito.ArgumentMatchers.eq("AppUpdate"),
                org.mockito.ArgumentMatchers.anyMap(), org.mockito.ArgumentMatchers.eq(true)), org.mockito.Mockito.times(4));
    }

    @Test
    public void viewActionStartsWithTheScreenAndEndsWhenItStops() {
        // The user action's start and end are read back from the FirebaseUserActions log tag,
        // since that is where they show up under Robolectric.
        start(MainActivity.class);
        assertTrue(ShadowLog.getLogsForTag("FirebaseUserActions").stream().anyMatch(log -> log.msg.startsWith("start Main Page")));
        stopActivities();
        assertTrue(ShadowLog.getLogsForTag("FirebaseUserActions").stream().anyMatch(log -> log.msg.startsWith("end Main Page")));
    }

    /**
     * Calls the drawer listener directly with the real menu item, then idles so the resulting page
     * change or activity start has taken effect before the caller asserts.
     */
    private static void select(MainActivity main, int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        MenuItem item = nav.getMenu().findItem(id);
        main.onNavigationItemSelected(item);
        idle();
    }
}

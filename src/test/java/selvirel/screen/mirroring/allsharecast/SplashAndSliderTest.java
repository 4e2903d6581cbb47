/*
 * Checks the launch flow. The splash waits three seconds, then opens the intro slider the first
 * time and main afterwards, chosen by the intro_showed flag. The slider tests step through its
 * four pages with the button or by moving the pager, checking the button label and when main is
 * started.
 */
package selvirel.screen.mirroring.allsharecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import selvirel.screen.mirroring.allsharecast.util.helper.SharedPref;

public class SplashAndSliderTest extends AppTestCase {

    @Test
    public void firstLaunchOpensTheSliderAfterThreeSecondsAndLaterLaunchesOpenMain() {
        // Created only: once visible, the looping loader animation moves Robolectric's clock on.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).create().get();
        // The move happens between 2.9 and 3 seconds: nothing is started at 2900 ms, and the
        // slider is started once 100 ms more pass.
        idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(first).getNextStartedActivity());
        idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(InfoSliderActivity.class.getName(), next.getComponent().getClassName());
        // The first launch sets intro_showed, which is what sends the later launch to main
        // instead.
        assertTrue(SharedPref.readBoolean("intro_showed", first));
        assertTrue(first.isFinishing());

        // With intro_showed already true, the same 3-second wait leads to MainActivity.
        SplashActivity later = start(SplashActivity.class);
        idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextStepsThroughFourPagesAndGetStartedOpensMain() {
        InfoSliderActivity slider = start(InfoSliderActivity.class);
        ViewPager pager = slider.findViewById(R.id.pagerIntroSlider);
        Button button = slider.findViewById(R.id.button);
        assertEquals(4, ((TabLayout) slider.findViewById(R.id.tabs)).getTabCount());
        List<String> titles = new ArrayList<>();
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            // Pages 0 to 2 show "next"; the last page, 3, shows "get started".
            assertEquals(slider.getString(page == 3 ? R.string.get_started : R.string.next), button.getText().toString());
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
            // this finds the current page's fragment to read its title.
            titles.add(((TextView) slider.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pagerIntroSlider + ":" + page)
                    .getView().findViewById(R.id.slider_title)).getText().toString());
            // On pages 0 to 2 a click only advances the pager, so nothing may be started before
            // it; the click on page 3 is the one that starts main.
            assertNull(shadowOf(slider).getNextStartedActivity());
            button.performClick();
            idle();
        }
        // Four distinct titles show each page has its own content rather than a repeated fragment.
        assertEquals(4, titles.stream().distinct().count());
        assertEquals(MainActivity.class.getName(), shadowOf(slider).getNextStartedActivity().getComponent().getClassName());
        assertTrue(slider.isFinishing());
    }

    @Test
    public void swipingBackToAnEarlierPageShowsNextAgain() {
        InfoSliderActivity slider = start(InfoSliderActivity.class);
        ViewPager pager = slider.findViewById(R.id.pagerIntroSlider);
        // Reaching the last page turns the button to "get started"; going back to page 1 must
        // restore "next" and leave the slider running.
        pager.setCurrentItem(3);
        idle();
        pager.setCurrentItem(1);
        idle();
        assertEquals(slider.getString(R.string.next), ((Button) slider.findViewById(R.id.button)).getText().toString());
        assertFalse(slider.isFinishing());
    }
}

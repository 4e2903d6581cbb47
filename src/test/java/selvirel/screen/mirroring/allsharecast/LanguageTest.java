/*
 * Checks that picking a row in the language list stores its code, logs the choice and shows the
 * app's texts in that language, both at once and after a fresh start. Both tests go through
 * choose, which clicks a row by position and returns the activity rebuilt after the click.
 */
package selvirel.screen.mirroring.allsharecast;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.util.Collections;

import selvirel.screen.mirroring.allsharecast.util.GlobalConstants;
import selvirel.screen.mirroring.allsharecast.util.helper.PrefManager;

public class LanguageTest extends AppTestCase {

    @Test
    public void choosingSpanishIsSavedLoggedAndShownNowAndAtTheNextStart() {
        // Row 1 is Spanish, as choose checks, so the stored code must be "es".
        MainActivity main = choose(1);
        assertEquals("es", new PrefManager(main).getString(GlobalConstants.LANGUAGE_SELECTED));
        assertLogged("Language Selection", Collections.singletonMap("Language", "es"));
        assertEquals("Duplicar pantalla", homeButtonText(main));
        assertEquals("Idioma", ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu().findItem(R.id.item_lang).getTitle());

        // Stopping every activity and starting a new main shows the choice outlives the activities
        // that made it.
        stopActivities();
        assertEquals("Duplicar pantalla", homeButtonText(start(MainActivity.class)));
    }

    @Test
    public void choosingBrazilianPortugueseShowsThePtBrTexts() {
        // Position 2 is the Brazilian Portuguese row.
        assertEquals("Espelhar a tela", homeButtonText(choose(2)));
    }

    /**
     * The position is passed as both the row position and the row id of the click.
     */
    private MainActivity choose(int position) {
        MainActivity main = startMainWithStorage();
        ListView languages = main.findViewById(R.id.listview_language);
        // Guards the row order the positions rely on: if Spanish were not row 1, the tests would
        // check the wrong language.
        assertEquals("Español", ((TextView) languages.getChildAt(1)).getText().toString());
        View row = languages.getChildAt(position);
        languages.performItemClick(row, position, position);
        // Lets the work queued by the click, including the recreation, run before the activity is
        // read.
        idle();
        // the activity recreated in the chosen language
        return (MainActivity) started.get(0).get();
    }

    private static String homeButtonText(MainActivity main) {
        return ((TextView) main.findViewById(R.id.btn_screen_mirroring)).getText().toString();
    }
}

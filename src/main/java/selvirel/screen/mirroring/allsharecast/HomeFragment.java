/*
 * Shows the home screen, whose one button opens the system's cast screen settings so the user can
 * pick a display to mirror to. Each try is logged through AnalyticsLogger.ScreenMirrorLog, as a
 * success or as a failure with the exception's class name and message; a failure also shows an
 * error dialog.
 */
package selvirel.screen.mirroring.allsharecast;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import selvirel.screen.mirroring.allsharecast.util.helper.AnalyticsLogger;
import selvirel.screen.mirroring.allsharecast.util.helper.Utilities;

/**
 * The Home page: starts screen mirroring through the system's cast screen settings.
 */
public class HomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.findViewById(R.id.btn_screen_mirroring).setOnClickListener(v -> StartScreenMirroring());
        return view;
    }

    private void StartScreenMirroring() {
        try {
            // Throws ActivityNotFoundException when no installed activity handles the cast
            // settings action, so the success line below runs only after the settings opened.
            startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
            AnalyticsLogger.ScreenMirrorLog(true, null, null);
        } catch (ActivityNotFoundException e) {
            AnalyticsLogger.ScreenMirrorLog(false, e.getClass().getSimpleName(), e.getMessage());
            Utilities.showErrorDialog(getActivity(), getString(R.string.no_screen_mirroring));
        }
    }
}

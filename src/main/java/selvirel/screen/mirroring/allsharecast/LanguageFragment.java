/*
 * Fills a list with the language names; a tap maps its row position to the code at the same index
 * of language_codes, so both arrays must share one order, e.g. row 2 picks codes[2].
 * SelectLanguage then stores, logs and applies that code.
 */
package selvirel.screen.mirroring.allsharecast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import selvirel.screen.mirroring.allsharecast.util.GlobalConstants;
import selvirel.screen.mirroring.allsharecast.util.helper.AnalyticsLogger;
import selvirel.screen.mirroring.allsharecast.util.helper.PrefManager;
import selvirel.screen.mirroring.allsharecast.util.helper.Utilities;

/**
 * Lists the app's languages. A choice is saved, so Utilities.InitAppLocal applies it at every
 * start, and is applied at once by recreating the activity.
 */
public class LanguageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        String[] names = getResources().getStringArray(R.array.language_names);
        String[] codes = getResources().getStringArray(R.array.language_codes);
        ListView listView = view.findViewById(R.id.listview_language);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, item, position, id) -> SelectLanguage(codes[position]));
        return view;
    }

    /**
     * The code is saved before recreate, so it is there at the next start, and the locale is set
     * before recreate, so the recreated activity loads its strings in the chosen language.
     */
    private void SelectLanguage(String code) {
        new PrefManager(getActivity()).setString(GlobalConstants.LANGUAGE_SELECTED, code);
        AnalyticsLogger.LanguageSelection(code);
        Utilities.SetAppLocal(code, getActivity());
        getActivity().recreate();
    }
}

/*
 * Builds one intro slider page from the position given to newInstance. The position indexes the
 * slider_images, slider_titles and slider_texts resource arrays alike, so the three arrays must
 * keep the same order and each hold an entry for every page.
 */
package selvirel.screen.mirroring.allsharecast;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One page of the intro slider: the picture, title and text of its position.
 */
public class InfoSliderFragment extends Fragment {
    private static final String ARG_POSITION = "position";

    /**
     * The position goes into the arguments bundle rather than a field, because the system restores
     * a fragment's arguments when it recreates it.
     */
    public static InfoSliderFragment newInstance(int position) {
        InfoSliderFragment fragment = new InfoSliderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_slider, container, false);
        int position = getArguments().getInt(ARG_POSITION);

        TypedArray images = getResources().obtainTypedArray(R.array.slider_images);
        ((ImageView) view.findViewById(R.id.slider_image)).setImageResource(images.getResourceId(position, 0));
        // The TypedArray must not be read after recycle; getResourceId above gives 0 for an entry
        // that is no resource reference.
        images.recycle();
        ((TextView) view.findViewById(R.id.slider_title)).setText(getResources().getStringArray(R.array.slider_titles)[position]);
        ((TextView) view.findViewById(R.id.slider_text)).setText(getResources().getStringArray(R.array.slider_texts)[position]);
        return view;
    }
}

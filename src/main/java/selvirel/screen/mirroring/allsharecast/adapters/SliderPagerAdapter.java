/*
 * Adapter for a view pager that shows a fixed set of info slider pages, each built from its page
 * index.
 */
package selvirel.screen.mirroring.allsharecast.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import selvirel.screen.mirroring.allsharecast.InfoSliderFragment;

public class SliderPagerAdapter  extends FragmentPagerAdapter {
    public SliderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public InfoSliderFragment getItem(int position) {
        return InfoSliderFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The count is fixed, so the pager asks getItem only for positions 0 to 3.
        return 4;
    }
}

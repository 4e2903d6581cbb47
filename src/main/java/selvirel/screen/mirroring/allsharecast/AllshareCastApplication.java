/*
 * Sets up process-wide services when the app starts and holds the media list of the folder the
 * user last opened. onCreate initialises the shared-preference helper, then the mobile ads SDK
 * with its test-device configuration, then the Flurry analytics agent. The folder screen stores a
 * list here through the setter, and other screens read it through the getter.
 */
package selvirel.screen.mirroring.allsharecast;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;

import selvirel.screen.mirroring.allsharecast.entities.MediaItem;
import selvirel.screen.mirroring.allsharecast.util.GlobalConstants;
import selvirel.screen.mirroring.allsharecast.util.helper.SharedPref;

/**
 * Process-wide holder for the media list of the folder the user last opened, so it can be read
 * after the folder list is replaced.
 */
public class AllshareCastApplication extends Application {
    /**
     * Starts as an empty list, so a read before any folder is tapped gets no items rather than
     * null.
     */
    private ArrayList<MediaItem> mMediaItemList = new ArrayList<MediaItem>();
    public ArrayList<MediaItem> getmMediaItemList() {
        return mMediaItemList;
    }

    /**
     * Keeps the reference it is given. The folder list's click handler passes the tapped folder's
     * own list.
     */
    public void setmMediaItemList(ArrayList<MediaItem> mMediaItemList) {
        this.mMediaItemList = mMediaItemList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The preference helper is initialised before the ads and analytics setup, which is the
        // first work done in this process after the framework's own onCreate.
        SharedPref.init(this);

        InitAdMob();

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_FLURRY_API_KEY");
    }

    private void InitAdMob()
    {
        // The app ID is read from string resources. The request configuration below then marks the
        // devices in GlobalConstants.TEST_DEVICE_ID as test devices for later ad requests.
        MobileAds.initialize(getApplicationContext(), getString(R.string.ADMOB_APP_ID));

        // Set your test devices.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList(GlobalConstants.TEST_DEVICE_ID))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }
}

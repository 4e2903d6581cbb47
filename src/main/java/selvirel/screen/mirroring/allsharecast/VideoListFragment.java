/*
 * Shows the Application's current media list under the folder name from the arguments, or a
 * no-videos message when the list is null or empty. A tap checks MainActivity's cast session,
 * builds an HTTP URL to the file on the app's media server, loads it on the receiver, then counts
 * the play and may show AdManager's interstitial.
 */
package selvirel.screen.mirroring.allsharecast;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.framework.CastSession;

import java.util.ArrayList;

import selvirel.screen.mirroring.allsharecast.entities.AdConfig;
import selvirel.screen.mirroring.allsharecast.entities.AdManager;
import selvirel.screen.mirroring.allsharecast.entities.MediaItem;
import selvirel.screen.mirroring.allsharecast.util.GlobalConstants;
import selvirel.screen.mirroring.allsharecast.util.UriUtility;
import selvirel.screen.mirroring.allsharecast.util.helper.AnalyticsLogger;
import selvirel.screen.mirroring.allsharecast.util.helper.Utilities;

/**
 * Lists the videos of the folder last tapped (the list the Application holds); a tap casts the
 * video through the app's own media server.
 */
public class VideoListFragment extends Fragment {
    /**
     * Port of MainActivity's HttpService.
     */
    private static final int SERVER_PORT = 9988;
    /**
     * Set by a cast in onCreateView, so this fragment must be hosted by MainActivity.
     */
    private MainActivity mMainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        mMainActivity = (MainActivity) getActivity();
        // Created early, so the interstitial has time to load before a cast.
        AdManager.getInstance(mMainActivity);
        if (getArguments() != null) {
            ((TextView) view.findViewById(R.id.video_folder_name)).setText(getArguments().getString("foldername"));
        }

        ArrayList<MediaItem> mediaItems = ((AllshareCastApplication) mMainActivity.getApplication()).getmMediaItemList();
        // With nothing to show the list gets no adapter, so no tap can reach CastVideo.
        if (Utilities.IsListNullOrEmpty(mediaItems)) {
            view.findViewById(R.id.no_videos).setVisibility(View.VISIBLE);
            return view;
        }
        ListView listView = view.findViewById(R.id.listview_videos);
        listView.setAdapter(new ArrayAdapter<MediaItem>(mMainActivity, R.layout.item_video_list, mediaItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row gets both texts overwritten; the duration in milliseconds is
                // formatted, e.g. 65000 gives 1:05.
                View row = convertView != null ? convertView
                        : inflater.inflate(R.layout.item_video_list, parent, false);
                ((TextView) row.findViewById(R.id.video_title)).setText(getItem(position).getTitle());
                ((TextView) row.findViewById(R.id.video_duration)).setText(Utilities.formatMillis(getItem(position).getDuration()));
                return row;
            }
        });
        listView.setOnItemClickListener((parent, item, position, id) -> CastVideo(mediaItems.get(position)));
        return view;
    }

    private void CastVideo(MediaItem mediaItem) {
        CastSession castSession = mMainActivity.getCastSession();
        if (castSession == null) {
            Utilities.showErrorDialog(mMainActivity, getString(R.string.connect_cast_device));
            return;
        }
        String url = "http://" + UriUtility.GetServerAddress(mMainActivity) + ":" + SERVER_PORT
                + Uri.encode(mediaItem.getUrl(), "/");
        castSession.getRemoteMediaClient().load(
                Utilities.getMediaInfo(mediaItem.getTitle(), mediaItem.getSubTitle(), "", url));

        // The count rises before the check, so IsAdAllowed judges this play; if the ad has not
        // finished loading, the play simply goes without one.
        AdConfig.Set_Video_Play_Count(mMainActivity);
        if (AdConfig.IsAdAllowed(mMainActivity) && AdManager.getAd().isLoaded()) {
            AnalyticsLogger.logCustomEvent(GlobalConstants.SHOW_INTER, "Video Cast");
            AdManager.getAd().show();
        }
    }
}

/*
 * Checks the video side of main against a media store filled for each test. Folders with videos
 * are listed once storage is granted, a folder tap lists its videos, and a video tap casts it when
 * a session is connected. The app's HTTP server on port 9988 serves files only while main is
 * started. Setup adds two playable videos in separate folders, an unreadable clip, a missing file
 * and a text file. The tests reach the lists through openFolder and the session through
 * tapCastButton, collecting session events from EventBus.
 */
package selvirel.screen.mirroring.allsharecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.cast.MediaInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import selvirel.screen.mirroring.allsharecast.event.CastSessionEndedEvent;
import selvirel.screen.mirroring.allsharecast.event.CastSessionStartedEvent;
import selvirel.screen.mirroring.allsharecast.host.HostMediaStore;
import selvirel.screen.mirroring.allsharecast.util.UriUtility;
import selvirel.screen.mirroring.allsharecast.util.helper.SharedPref;

// native graphics decode the folder thumbnails the media store serves
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCastTest extends AppTestCase {
    /**
     * Holds each test's video folders; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    /**
     * The playable video the list, cast and server tests all point at.
     */
    private File holiday;
    /**
     * Events from the default EventBus, appended by onEvent while this test is registered; the
     * cast test reads them by position.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void mediaStoreWithTwoFoldersOfVideos() throws Exception {
        // 125000 ms is the duration later shown as 2:05.
        holiday = HostMediaStore.addVideo(new File(storage.getRoot(), "My Movies/Holiday.mp4"), "Holiday", 125000, "video/mp4");
        // No file is created for this row here, and its Gone folder is not among the three folders
        // the tests expect.
        HostMediaStore.addRow(new File(storage.getRoot(), "Gone/Missing.mp4"));
        HostMediaStore.addVideo(new File(storage.getRoot(), "Camera/Beach.mkv"), "Beach", 3725000, "video/x-matroska");
        // A non-video file: its Documents folder is not listed either.
        File notes = new File(storage.getRoot(), "Documents/notes.txt");
        notes.getParentFile().mkdirs();
        new FileOutputStream(notes).close();
        HostMediaStore.addRow(notes);
        // a video whose metadata can't be read: its folder is listed with nothing playable
        File broken = new File(storage.getRoot(), "Broken/clip.mp4");
        broken.getParentFile().mkdirs();
        new FileOutputStream(broken).close();
        HostMediaStore.addRow(broken);
    }

    @Test
    public void foldersWithVideosAreListedOnceStorageIsAllowed() throws Exception {
        MainActivity main = start(MainActivity.class);
        ListView folders = main.findViewById(R.id.listview_folders_fragment);
        // Main asks for storage at start; until that is granted the folder list stays empty.
        assertTrue(shadowOf(main).getLastRequestedPermission().requestedPermissions.length > 0);
        assertEquals(0, folders.getAdapter().getCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Each 0 is PERMISSION_GRANTED, one per requested permission.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, STORAGE, new int[]{0, 0});
        // The rows appear after the callback returns, so the test polls with waitFor instead of
        // asserting at once.
        waitFor(() -> folders.getChildCount() == 3);
        assertEquals("My Movies", folderName(folders, 0));
        assertEquals("Camera", folderName(folders, 1));
        assertEquals("Broken", folderName(folders, 2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void noVideoFolderHidesTheMediaControls() throws Exception {
        // After HostMediaStore.install() the test expects no folder with videos, so the bottom
        // navigation must turn GONE.
        HostMediaStore.install();
        MainActivity main = startMainWithStorage();
        waitFor(() -> main.findViewById(R.id.bottom_navigation).getVisibility() == View.GONE);
    }

    @Test
    public void aFolderTapListsItsVideosAndAnEmptyFolderSaysSo() throws Exception {
        MainActivity main = startMainWithStorage();
        ListView videos = openFolder(main, 0);
        assertEquals("My Movies", ((TextView) main.findViewById(R.id.video_folder_name)).getText().toString());
        assertEquals("Holiday", ((TextView) videos.getChildAt(0).findViewById(R.id.video_title)).getText().toString());
        // Worked example: 125000 ms is 125 s, that is 2 minutes 5 seconds, shown as "2:05".
        assertEquals("2:05", ((TextView) videos.getChildAt(0).findViewById(R.id.video_duration)).getText().toString());

        // Back to the folder list; position 2 is Broken, whose unreadable clip leaves nothing to
        // list.
        main.getSupportFragmentManager().popBackStackImmediate();
        openFolder(main, 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_videos).getVisibility());
    }

    @Test
    public void aFolderListShownAgainLoadsEachVideoOnce() throws Exception {
        MainActivity main = startMainWithStorage();
        waitFor(() -> ((ListView) main.findViewById(R.id.listview_folders_fragment)).getChildCount() == 3);
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment folderList = fragments.getFragments().stream().filter(f -> f instanceof FolderListFragment).findFirst().get();
        // Detaching and attaching rebuilds the fragment's view, which loads the folders again; the
        // observer registered next sees that reload finish.
        fragments.beginTransaction().detach(folderList).commitNow();
        fragments.beginTransaction().attach(folderList).commitNow();
        boolean[] loaded = {false};
        ((ListView) main.findViewById(R.id.listview_folders_fragment)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loaded[0] = true;
            }
        });
        waitFor(() -> loaded[0]);
        // After the second load My Movies still holds one video, not Holiday twice.
        assertEquals(1, openFolder(main, 0).getCount());
    }

    @Test
    public void aVideoTapWithoutACastSessionAsksToConnectFirst() throws Exception {
        MainActivity main = startMainWithStorage();
        ListView videos = openFolder(main, 0);
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        assertEquals(main.getString(R.string.connect_cast_device),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Nothing was cast, so the play count stays at 0.
        assertEquals(0, SharedPref.readInt("video_play_count"));
    }

    @Test
    public void theCastButtonConnectsAndAVideoTapCastsItFromTheAppsServer() throws Exception {
        MainActivity main = startMainWithStorage();
        // Registered so onEvent records session events; unregistered in finally because the
        // default bus is shared across the whole process and outlives the test.
        EventBus.getDefault().register(this);
        try {
            // The first tap, with no current session, starts one.
            tapCastButton(main);
            assertEquals(CastSessionStartedEvent.class, events.get(0).getClass());

            ListView videos = openFolder(main, 0);
            videos.performItemClick(videos.getChildAt(0), 0, 0);
            MediaInfo cast = main.getCastSession().getRemoteMediaClient().getMediaInfo();
            // Worked example: a root path containing "My Movies" becomes
            // .../My%20Movies/Holiday.mp4 after the server address and port 9988.
            String url = "http://" + UriUtility.GetServerAddress(main) + ":9988" + holiday.getAbsolutePath().replace(" ", "%20");
            assertEquals(url, cast.getContentId());
            assertEquals(MediaInfo.UNKNOWN_DURATION, cast.getStreamDuration());
            assertEquals(1, SharedPref.readInt("video_play_count"));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            // The second tap, now connected, ends the session.
            tapCastButton(main);
            assertEquals(CastSessionEndedEvent.class, events.get(1).getClass());
            assertNull(main.getCastSession());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theMediaServerServesVideoFilesWhileTheScreenIsStarted() throws Exception {
        startMainWithStorage();
        URL video = new URL("http://127.0.0.1:9988" + holiday.getAbsolutePath().replace(" ", "%20"));
        assertServes(video);
        HttpURLConnection missing = (HttpURLConnection) new URL("http://127.0.0.1:9988/no/such.mp4").openConnection();
        assertEquals(404, missing.getResponseCode());

        // Pausing and stopping main shuts the server, so a connection is refused; restarting and
        // resuming must bring it back.
        started.get(0).pause().stop();
        try {
            video.openConnection().getInputStream();
            throw new AssertionError("server still answers");
        } catch (ConnectException expected) {
        }
        started.get(0).restart().resume();
        assertServes(video);
    }

    private void assertServes(URL video) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) video.openConnection();
        try (InputStream body = connection.getInputStream()) {
            assertEquals("video/mp4", connection.getContentType());
            assertEquals("video " + holiday.getAbsolutePath(), new String(body.readAllBytes(), "UTF-8"));
        }
    }

    /**
     * Receives every event type posted on the default bus while registered, in the order posted.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    private static String folderName(ListView folders, int position) {
        return ((TextView) folders.getChildAt(position).findViewById(R.id.foldertitle)).getText().toString();
    }

    /**
     * Waits for the three folder rows, clicks one and idles so the video list is shown before its
     * ListView is returned.
     */
    private static ListView openFolder(MainActivity main, int position) throws Exception {
        ListView folders = main.findViewById(R.id.listview_folders_fragment);
        waitFor(() -> folders.getChildCount() == 3);
        folders.getChildAt(position).performClick();
        idle();
        return main.findViewById(R.id.listview_videos);
    }

    /**
     * Fires the cast menu item as a tap would: it starts a session when none is current and ends
     * it otherwise, then idles before the caller checks the events.
     */
    private static void tapCastButton(MainActivity main) {
        ((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu().performIdentifierAction(R.id.media_route_menu_item, 0);
        idle();
    }
}

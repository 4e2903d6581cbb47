package selvirel.screen.mirroring.allsharecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selvirel.screen.mirroring.allsharecast.cast.ExpandedControlsStyle;
import selvirel.screen.mirroring.allsharecast.entities.AdConfig;
import selvirel.screen.mirroring.allsharecast.entities.VideoEnt;
import selvirel.screen.mirroring.allsharecast.host.HostMediaStore;
import selvirel.screen.mirroring.allsharecast.util.helper.AnalyticsLogger;
import selvirel.screen.mirroring.allsharecast.util.helper.PrefType;
import selvirel.screen.mirroring.allsharecast.util.helper.SharedPref;
import selvirel.screen.mirroring.allsharecast.util.helper.TimeUtil;
import selvirel.screen.mirroring.allsharecast.util.helper.Utilities;

/**
 * Checks helpers against fixed inputs: the ad counters kept in SharedPref, TimeUtil and Utilities
 * conversions, the image id lookup over HostMediaStore, VideoEnt serialization, the Flurry events
 * AnalyticsLogger sends and the ExpandedControlsStyle builder. Robolectric gives each test fresh
 * preferences, so each counter starts from zero.
 */
public class HelpersTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adsAreAllowedOnPlaysOneThreeAndSixAndTheCountRestartsAtSix() {
        List<Integer> allowed = new ArrayList<>();
        for (int play = 1; play <= 8; play++) {
            AdConfig.Set_Video_Play_Count(context);
            if (AdConfig.IsAdAllowed(context)) allowed.add(play);
        }
        // The expected list means the count returns to zero after the sixth play: play 7 counts as
        // 1 and gets an ad, and play 8 counts as 2, which the next line reads back.
        assertEquals(List.of(1, 3, 6, 7), allowed);
        assertEquals(2, SharedPref.readInt(PrefType.VIDEO_PLAY_COUNT));
    }

    @Test
    public void selectClicksAllowAdsAtOneThreeAndSixThenTheSeventhClickResets() {
        List<Integer> allowed = new ArrayList<>();
        for (int click = 1; click <= 7; click++) {
            AdConfig.Set_Select_Click_Count(context);
            if (AdConfig.IsAdAllowed_OnSelectClicked(context)) allowed.add(click);
        }
        // Seven clicks allow ads only at 1, 3 and 6; after the seventh the count reads 0, not 7.
        assertEquals(List.of(1, 3, 6), allowed);
        assertEquals(0, SharedPref.readInt(PrefType.SELECT_CLICK_COUNT));
        assertFalse(AdConfig.SelectedAdShowed(context));
        AdConfig.SetSelectedAdShowed(context, true);
        assertTrue(SharedPref.readBoolean(PrefType.SELECT_AD_SHOWED, context));
    }

    @Test
    public void timeUtilCountsWholeMinutesAndDays() throws Exception {
        Date now = new Date();
        // DAY − 1 ms ago is not longer than 24 hours, exactly DAY is, and a date a day ahead is
        // not.
        assertFalse(TimeUtil.IsLongerThan24Hour(now, new Date(now.getTime() - TimeUtil.DAY + 1)));
        assertTrue(TimeUtil.IsLongerThan24Hour(now, new Date(now.getTime() - TimeUtil.DAY)));
        assertFalse(TimeUtil.IsLongerThan24Hour(now, new Date(now.getTime() + TimeUtil.DAY)));
        // 90,061,000 ms is one day, one hour, one minute and one second, yet the text holds only
        // "1h 1m ", trailing space included.
        assertEquals("1h 1m ", TimeUtil.convertDuration(90061000));
        // 119,999 ms is just under two minutes and truncates to 1.
        assertEquals(1, TimeUtil.convertMinutes(119999));
        assertEquals(90, TimeUtil.getDurationInMinutes(new Date(now.getTime() + 90 * TimeUtil.MINUTE), now));
        assertNull(TimeUtil.StringToDate(""));
        String written = TimeUtil.parseToLocalFromMilli(1700000000000L);
        // A time written by parseToLocalFromMilli must read back to the same millisecond.
        assertEquals(1700000000000L, TimeUtil.StringToDate(written).getTime());
    }

    @Test
    public void utilitiesFormatAndCheckAsDocumented() {
        // 3,725,000 ms is 1 h 2 min 5 s; under an hour, 65,000 ms drops the hour field.
        assertEquals("1:02:05", Utilities.formatMillis(3725000));
        assertEquals("1:05", Utilities.formatMillis(65000));
        assertEquals("2 min, 5 sec", Utilities.GetDuration(125000));
        // Blanks count as empty only for StringIsBlankOrEmpty; IsStringNullOrEmpty does not treat
        // "  " as empty.
        assertFalse(Utilities.IsStringNullOrEmpty("  "));
        assertTrue(Utilities.StringIsBlankOrEmpty(""));
        // An empty title falls back to the file name.
        assertEquals("clip.mp4", Utilities.GetMediaTitleFromFile("", "clip.mp4"));
        assertEquals("Unknown Error Code:1", Utilities.AdErrorCodeDescription(1));
        assertEquals("Error Code 3 : REQUEST SUCCESSFUL! NO INVENTORY", Utilities.AdErrorCodeDescription(3));
        assertTrue(Utilities.IsListNullOrEmpty(null));

        // The URL becomes the content id, the stream is buffered and the subtitle goes into the
        // metadata.
        MediaInfo info = Utilities.getMediaInfo("Title", "Sub", "", "http://host:9988/a.mp4");
        assertEquals("http://host:9988/a.mp4", info.getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, info.getStreamType());
        assertEquals("Sub", info.getMetadata().getString(MediaMetadata.KEY_SUBTITLE));
    }

    @Test
    public void getImageIdAnswersForTheGivenImage() {
        HostMediaStore.addRow(new File("/sdcard/a.jpg"));
        HostMediaStore.addRow(new File("/sdcard/b.jpg"));
        // The expected 2 is the _ID HostMediaStore gives the second row, which the uri's last
        // segment selects.
        assertEquals(2, Utilities.getImageId(context, Uri.parse("content://media/external/images/media/2")));
    }

    @Test
    public void aVideoEntWithAThumbnailCanBeSerialized() throws Exception {
        VideoEnt video = new VideoEnt();
        video.SetThumbnail(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Passes when writeObject throws nothing, so a VideoEnt holding a Bitmap thumbnail
        // serializes.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(video);
    }

    @Test
    public void analyticsEventsReachFlurry() {
        AnalyticsLogger.logCustomEvent("Folder", "opened");
        // The event name is also the single param's key.
        assertLogged("Folder", Collections.singletonMap("Folder", "opened"));

        AnalyticsLogger.ScreenMirrorLog(false, "5", null);
        Map<String, String> failure = new HashMap<>();
        failure.put("RESULT", "ERROR");
        // A failure logs RESULT=ERROR and, as ERROR, the device name, a colon and the second
        // argument.
        failure.put("ERROR", Utilities.getDeviceName() + ":5");
        assertLogged("SCREEN MIRROR STATUS", failure);
    }

    @Test
    public void expandedControlsStyleBuilderSharesOneStyle() {
        ExpandedControlsStyle.Builder builder = new ExpandedControlsStyle.Builder().setSeekbarLineColor(7);
        ExpandedControlsStyle style = builder.build();
        builder.setStatusTextColor(9);
        // build hands out the one style the builder holds, so a setter called after build still
        // changes the style already returned, as the 9 read below shows.
        assertSame(style, builder.build());
        assertEquals(7, style.getSeekbarLineColor());
        assertEquals(9, style.getStatusTextColor());
    }
}

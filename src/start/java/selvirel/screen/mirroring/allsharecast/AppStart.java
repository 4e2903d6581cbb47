/*
 * Drives a full first launch under Robolectric and saves a PNG of each screen. It fills
 * HostMediaStore with three videos, starts SplashActivity from the launch intent and advances
 * looper time for its timer. Robolectric starts no activity by itself, so each next one is built
 * from the intent the previous one fired. The slider button is pressed through its pages and once
 * more to reach MainActivity, whose storage request is answered as granted before the Videos item
 * is tapped.
 */
package selvirel.screen.mirroring.allsharecast;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import selvirel.screen.mirroring.allsharecast.host.HostMediaStore;

/**
 * Starts the app under Robolectric as a user's first launch: the Application, the launcher
 * activity, the splash's timer, the intro slider to its Get started, then the main screen and its
 * Videos page. Prints each screen's activity and saves a picture of it under target/screens/.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        // The host's part: a media store over a few video files.
        File storage = Files.createTempDirectory("storage").toFile();
        // Durations 2:05, 1:02:05 and 1:05; Holiday and Birthday share Movies, while Beach is
        // alone in DCIM/Camera.
        HostMediaStore.install();
        HostMediaStore.addVideo(new File(storage, "Movies/Holiday.mp4"), "Holiday", 125000, "video/mp4");
        HostMediaStore.addVideo(new File(storage, "Movies/Birthday.mkv"), "Birthday", 3725000, "video/x-matroska");
        HostMediaStore.addVideo(new File(storage, "DCIM/Camera/Beach.3gp"), "Beach", 65000, "video/3gpp");
        screens.mkdirs();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = show(Robolectric.buildActivity(SplashActivity.class, launch).setup().get(), "1-splash");
        // Looper time, not real time: posts due within three seconds run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        InfoSliderActivity slider = show(Robolectric.buildActivity(InfoSliderActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get(), "2-intro-slider");
        View button = slider.findViewById(R.id.button);
        // Three clicks reach pages 2, 3 and 4, saved as screens 3 to 5; the click after the loop,
        // on the last page, leaves the slider for MainActivity.
        for (int page = 2; page <= 4; page++) {
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            show(slider, (page + 1) + "-intro-slider-page-" + page);
        }
        button.performClick();

        MainActivity main = show(Robolectric.buildActivity(MainActivity.class,
                shadowOf(slider).getNextStartedActivity()).setup().get(), "6-main");
        // The user allows storage access when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Granting alone does not call the activity back, so the result is delivered by hand with
        // the request code MainActivity last asked with.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Real time passes here, which idling the main looper cannot give to work on other
        // threads.
        Thread.sleep(1000);
        main.findViewById(R.id.item_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(main, "7-main-videos");
    }

    /**
     * Idles first so pending layout settles, then draws the decor view at its own size into a
     * bitmap; NATIVE graphics mode makes that drawing produce real pixels. Returns the activity so
     * the caller keeps its type.
     */
    private <T extends Activity> T show(T activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + file);
        return activity;
    }
}

/*
 * Static helpers for the app's casting screens. They apply a saved or given language to a
 * context's resources, read a local media file's metadata into a MediaItem, build a Cast MediaInfo
 * for a URL, and format durations, device names and ad error codes. InitAppLocal reads the saved
 * language through PrefManager and passes it to SetAppLocal only when it is non-empty.
 * RetrieveMedia returns null and getImageId returns -1 instead of throwing, and both free their
 * retriever, stream or cursor in finally blocks. getMediaInfo takes its stream type from
 * getStramType.
 */
package selvirel.screen.mirroring.allsharecast.util.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import selvirel.screen.mirroring.allsharecast.R;
import selvirel.screen.mirroring.allsharecast.entities.MediaItem;
import selvirel.screen.mirroring.allsharecast.util.GlobalConstants;

public class Utilities {

    /**
     * Returns true for null or zero-length text. Whitespace-only text such as " " counts as
     * non-empty.
     */
    public static boolean IsStringNullOrEmpty(String text){
        if (text == null || text.isEmpty() || text == "") {
            return true;
        }
        return false;
    }


    public static void InitAppLocal(Context context) {

        PrefManager PM = new PrefManager(context.getApplicationContext());
        String Lang = PM.getString(GlobalConstants.LANGUAGE_SELECTED);
        // Without this check an unset language would reach SetAppLocal, where lang.contains would
        // be called on null.
        if (!StringIsBlankOrEmpty(Lang)) {
            SetAppLocal(Lang, context);
        }
    }

    /**
     * Returns null on any I/O or runtime failure. The retriever is released and the stream closed
     * in finally on every path.
     */
    public static MediaItem RetrieveMedia(File file) {

        MediaMetadataRetriever retriever = null;
        FileInputStream inputStream = null;
        try {
            retriever = new MediaMetadataRetriever();

            inputStream = new FileInputStream(file.getAbsolutePath());
            // The metadata is read through the stream's file descriptor, not a path string, and
            // the stream stays open until the finally block closes it.
            retriever.setDataSource(inputStream.getFD());
            // Falls back to the file name when the embedded title is missing or empty. For
            // example, a file "clip.mp4" with no title tag is titled "clip.mp4".
            String title = GetMediaTitleFromFile(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE), file.getName());
            MediaItem media = new MediaItem();
            media.setFile(file);
            media.setUrl(file.getAbsolutePath());
            media.setTitle(title);
            // The subtitle is the raw embedded title, so it can be null even when the title above
            // is set.
            media.setSubTitle(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
            media.setContentType(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
            // A missing duration makes Integer.valueOf throw NumberFormatException, which is a
            // RuntimeException, so the whole method returns null.
            media.setDuration(Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            return media;
        } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }  catch (RuntimeException re) {
            re.printStackTrace();
            return null;
        }  finally {
            if (retriever != null ) {
                // release() declares IOException from API 29 on.
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String GetMediaTitleFromFile(String MediaTitle, String OldTitle){
        if(IsStringNullOrEmpty(MediaTitle)){
            return OldTitle;
        }
        return MediaTitle;
    }


    public static void SetAppLocal2(Activity activity) {

        PrefManager PM = new PrefManager(activity.getApplicationContext());
        String lang = PM.getString(GlobalConstants.LANGUAGE_SELECTED);
        // Uses the stored string as the language code with no pt-BR handling. It also changes the
        // JVM default Locale as well as the activity's base resources.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        activity.getBaseContext().getResources().updateConfiguration(config,
                activity.getBaseContext().getResources().getDisplayMetrics());
    }

    public static void SetAppLocal(String lang, Context context) {

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration config = res.getConfiguration();

        Locale locale;
        // "pt-BR" is special-cased because new Locale treats its whole argument as the language,
        // so both language and country must be given. Any other code is lowercased first, for
        // example "EN" becomes "en".
        if(lang.contains("pt-BR")){
            locale = new Locale("pt", "BR");
        }else {
            locale = new Locale(lang.toLowerCase());
        }
        // Configuration.setLocale exists only from API 17 (JELLY_BEAN_MR1); older releases set the
        // public locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        // The configuration is taken from, and written back to, the same Resources object, so only
        // this context's resources change.
        res.updateConfiguration(config, dm);
    }

    public static boolean IsListNullOrEmpty(ArrayList<MediaItem> params){
        // Returns true for null or a size of zero.
        if(params==null || params.size()<=0){
            return true;
        }
        return false;
    }

    public static String getAppVersionName(Context ctx){
        String VName=null;
        try {
            // Returns null when the package lookup fails, because the exception is swallowed.
            VName= ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),0).versionName;
        }catch (Exception e){

        }
        return VName;
    }

    public static boolean StringIsBlankOrEmpty(String text){
        if (text == null) {
            return true;
        }
        else if (text.isEmpty()) {
            return true;
        }
        else if (text.equals("")) {
            return true;
        }
        return false;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The manufacturer is not repeated when the model already starts with it. With
        // manufacturer "acme": model "acme X1" gives "Acme X1", and model "Z2" gives "Acme Z2".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Only the first character is upper-cased; the rest is kept as is. Null or empty input gives
     * "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String AdErrorCodeDescription(int errorCode){
        // This is the default for codes the switch does not list. For example, 1 gives "Unknown
        // Error Code:1".
        String ErrorCodeDescription = "Unknown Error Code:" + errorCode;

        switch (errorCode) {

            case 0:
                ErrorCodeDescription =  "Error Code 0 : ERROR_CODE_INTERNAL_ERROR";
                break;
            case 2:
                ErrorCodeDescription =  "Error Code 2 : ERROR_CODE_NETWORK_ERROR";
                break;
            case 3:
                ErrorCodeDescription =  "Error Code 3 : REQUEST SUCCESSFUL! NO INVENTORY";
                break;
        }
        return ErrorCodeDescription;
    }

    public static String GetDuration(int millis){

        // Seconds are total seconds minus the seconds in the whole minutes. For example, 125,000
        // ms gives "2 min, 5 sec".
        return String.format("%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    public static boolean isOrientationPortrait(Context context){
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    public static void showErrorDialog(Context context, String errorString) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(errorString)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).create().show();
    }



    /**
     * Integer division drops milliseconds. For example, 3,725,000 ms is 3,725 s, which gives
     * "1:02:05", and 65,000 ms gives "1:05". Hours appear only when nonzero.
     */
    public static String formatMillis(int ms) {
        int totalSecs = ms / 1000;
        int hours = totalSecs / 3600;
        int minutes = (totalSecs % 3600) / 60;
        int seconds = totalSecs % 60;

        String timeString = "";
        if (hours > 0) {
            timeString = String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            timeString = String.format("%d:%02d", minutes, seconds);
        }

        return timeString;
    }

    public static Point getDisplaySize(final Context context)
    {
        final WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        // The raw size of the default display, read through the deprecated Display getters.
        final int width = display.getWidth();
        final int height = display.getHeight();

        return new Point(width, height);
    }

    @SuppressWarnings("deprecation")
    public static int getImageId(final Context context, final Uri imageUri)
    {
        // -1 is the "no id" result, returned for a null URI, an empty cursor, a missing _ID column
        // or a NullPointerException during the query.
        if (imageUri == null)
        {
            return -1;
        }

        final String[] imageColumns = {
                MediaStore.Images.Media._ID
        };

        final String imageOrderBy = null;

        Cursor imageCursor = null;
        try
        {
            imageCursor = MediaStore.Images.Media.query(context.getContentResolver
                    (), imageUri, imageColumns, null, null, imageOrderBy);

            // moveToFirst is false on an empty result, so only the first row's _ID is ever read.
            if (imageCursor != null && imageCursor.moveToFirst())
            {
                final int columnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
                if (-1 != columnIndex)
                {
                    return imageCursor.getInt(columnIndex);
                }
            }
        }
        catch ( NullPointerException e )
        {
        }
        finally
        {
            // The cursor is closed on every path, including the early return inside the try block.
            if (imageCursor != null)
            {
                imageCursor.close();
            }
        }

        return -1;
    }



    /**
     * Builds a movie-type entry with title, subtitle and one image, an empty track list and an
     * unknown stream duration. CastUrl becomes the content id.
     */
    public static MediaInfo getMediaInfo(String videoTitle, String videoSubTile, String videoImageUrl, String CastUrl) {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, videoTitle);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, videoSubTile);
        movieMetadata.addImage(new WebImage(Uri.parse(videoImageUrl)));
        ArrayList<MediaTrack> mediaTracks = new ArrayList<>();

        MediaInfo mediaInfo = new MediaInfo.Builder(CastUrl)
                .setStreamType(getStramType())
                .setStreamDuration(MediaInfo.UNKNOWN_DURATION)
                .setMetadata(movieMetadata)
                .setMediaTracks(mediaTracks)
                .build();
        return mediaInfo;
    }

    public static int getStramType(){
        // isLive is fixed to false, so the method returns MediaInfo.STREAM_TYPE_BUFFERED.
        boolean isLive = false;
        int streamType = MediaInfo.STREAM_TYPE_BUFFERED;
        if(isLive){
            streamType = MediaInfo.STREAM_TYPE_LIVE;
        }else {
            streamType = MediaInfo.STREAM_TYPE_BUFFERED;
        }
        return streamType;
    }

}

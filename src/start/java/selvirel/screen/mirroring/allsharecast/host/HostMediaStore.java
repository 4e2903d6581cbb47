/*
 * Answers the app's MediaStore queries under Robolectric from a static list of files. install
 * empties the list and registers this provider; addVideo writes a small file, registers its title,
 * duration and MIME type with the shadow MediaMetadataRetriever and writes a hidden PNG thumbnail
 * beside it. query and openTypedAssetFile then serve rows and thumbnails by position plus one. The
 * list is static, so each run must call install first to start empty.
 */
package selvirel.screen.mirroring.allsharecast.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's MediaStore for runs under Robolectric, which has none: a provider for the media
 * authority whose rows are the files added to it, in the order added (_ID 1, 2, ...). For each
 * video it makes, it plays the media scanner's part: the metadata MediaMetadataRetriever reads and
 * a thumbnail.
 */
public class HostMediaStore extends ContentProvider {
    /**
     * Row i has _ID i + 1, and query returns rows in the order added, whatever sort order is asked
     * for.
     */
    private static final List<File> rows = new ArrayList<>();

    /** Registers an empty store. */
    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
        // Robolectric keys a FileDescriptor source by what this returns: the file's content.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                // Reading the whole file gives exactly the string addVideo wrote, which is also
                // the key its metadata was added under, so a retriever opened on the file finds
                // that video's title, duration and MIME type.
                return new String(new FileInputStream(fd).readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return "";
            }
        });
    }

    /** Adds a row for a path, whether or not there is a file at it. */
    public static void addRow(File file) {
        rows.add(file);
    }

    /** Makes a video file with a title, a duration and a thumbnail, and adds its row. */
    public static File addVideo(File file, String title, int durationMs, String mimeType) throws IOException {
        file.getParentFile().mkdirs();
        // The content includes the absolute path, so no two videos share a metadata key.
        String content = "video " + file.getAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        ShadowMediaMetadataRetriever.addMetadata(content, android.media.MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        ShadowMediaMetadataRetriever.addMetadata(content, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(content, android.media.MediaMetadataRetriever.METADATA_KEY_MIMETYPE, mimeType);
        Bitmap thumbnail = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        // Hue is rows.size() × 97 mod 360, taken before the row is added: 0, 97 and 194 for the
        // first three videos, so their thumbnails differ.
        thumbnail.eraseColor(Color.HSVToColor(new float[]{rows.size() * 97 % 360, 0.7f, 0.9f}));
        try (FileOutputStream out = new FileOutputStream(thumbnailOf(file))) {
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        addRow(file);
        return file;
    }

    private static File thumbnailOf(File video) {
        // E.g. Movies/Holiday.mp4 gets Movies/.Holiday.mp4.png; addRow alone makes no thumbnail,
        // so opening one for such a row fails with FileNotFoundException.
        return new File(video.getParentFile(), "." + video.getName() + ".png");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // an item's uri (.../media/2) gives that row alone, as MediaStore does
        String last = uri.getLastPathSegment();
        // A numeric last segment selects one row: .../media/2 gives only the second file, while a
        // non-numeric segment such as media yields 0 and every row. Selection and its arguments
        // are ignored.
        int only = last.matches("\\d+") ? Integer.parseInt(last) : 0;
        for (int i = 0; i < rows.size(); i++) {
            if (only != 0 && only != i + 1) continue;
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // Every requested column other than _ID holds the absolute path, whatever it is
                // called.
                row[c] = MediaStore.Video.Media._ID.equals(projection[c]) ? (Object) (i + 1) : rows.get(i).getAbsolutePath();
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // parseId reads the trailing number, so .../media/3 opens the third row's thumbnail; an id
        // outside 1 to rows.size() throws IndexOutOfBoundsException.
        File thumbnail = thumbnailOf(rows.get((int) ContentUris.parseId(uri) - 1));
        return new AssetFileDescriptor(ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY), 0, thumbnail.length());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The store is read-only through the provider: only addRow and addVideo change it.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}

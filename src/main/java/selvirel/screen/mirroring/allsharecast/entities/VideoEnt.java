/*
 * Serializable record for one video entry, holding its id, path, file, folder name, thumbnail
 * bitmap and a selection flag, all set and read through plain accessors.
 */
package selvirel.screen.mirroring.allsharecast.entities;

import android.graphics.Bitmap;

import java.io.File;
import java.io.Serializable;

public class VideoEnt implements Serializable {
    private int _id;
    private String _arrPath = null;
    /**
     * Transient because Bitmap is not Serializable; after deserialization this is null and the
     * thumbnail must be loaded again.
     */
    private transient Bitmap _thumbnails;
    /**
     * Boxed Boolean, so GetThumbnailSelection returns null until a value is set, and unboxing it
     * directly would throw.
     */
    private Boolean _thumbnailsselection;
    private Boolean _ischeck;


    public void SetId(int id) {
        _id = id;
    }

    public void SetPath(String arrPath) {
        _arrPath = arrPath;
    }

    public void SetThumbnail(Bitmap thumbnail) {
        _thumbnails = thumbnail;
    }

    public void SetThumbnailSelection(Boolean thumbnailsselection) {
        _thumbnailsselection = thumbnailsselection;
    }

    public int GetId() {
        return _id;
    }

    public String GetPath() {
        return _arrPath;
    }

    public Bitmap GetThumbnail() {
        return _thumbnails;
    }

    public Boolean GetThumbnailSelection() {
        return _thumbnailsselection;
    }



    private File _file;

    public File get_file() {
        return _file;
    }

    public void set_file(File _file) {
        this._file = _file;
    }

    private String _folderName;

    public String get_folderName() {
        return _folderName;
    }

    public void set_folderName(String _folderName) {
        this._folderName = _folderName;
    }
}

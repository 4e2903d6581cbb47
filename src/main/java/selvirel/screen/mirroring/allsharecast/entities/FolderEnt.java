/*
 * Holds a folder's id, album name and path and collects its media items in the order added; being
 * Serializable, like MediaItem, it can be written out with all its items.
 */
package selvirel.screen.mirroring.allsharecast.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A folder that holds videos, with the media items found in it.
 */
public class FolderEnt implements Serializable {
    private int _id;
    private String _albumName;
    private String _path;
    /**
     * Starts empty and is never replaced, so AddMediaItem and getmMediaItemList always work on the
     * same list.
     */
    private ArrayList<MediaItem> mMediaItemList = new ArrayList<MediaItem>();

    public void SetId(int id) {
        _id = id;
    }

    public int GetId() {
        return _id;
    }

    public void SetAlbumName(String albumName) {
        _albumName = albumName;
    }

    public String GetAlbumName() {
        return _albumName;
    }

    public void SetPath(String path) {
        _path = path;
    }

    public void AddMediaItem(MediaItem mediaItem) {
        mMediaItemList.add(mediaItem);
    }

    /**
     * The folder's own list, not a copy.
     */
    public ArrayList<MediaItem> getmMediaItemList() {
        return mMediaItemList;
    }
}

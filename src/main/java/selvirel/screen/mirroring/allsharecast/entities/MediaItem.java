/*
 * Carries one video's id, file, absolute path, title, subtitle, content type and duration;
 * VideoListFragment shows the title and duration and casts the path through the media server.
 */
package selvirel.screen.mirroring.allsharecast.entities;

import java.io.File;
import java.io.Serializable;

/**
 * One video of a folder, as Utilities.RetrieveMedia reads it from the file.
 */
public class MediaItem implements Serializable {
    private int mID;
    private File mFile;
    private String mUrl;
    private String mTitle;
    private String mSubTitle;
    private String mContentType;
    /**
     * Milliseconds in an int: the largest value, 2,147,483,647, is about 596 hours, and 125000 is
     * 2 min 5 s.
     */
    private int mDuration;

    public void setID(int id) {
        mID = id;
    }

    public void setFile(File file) {
        mFile = file;
    }

    /**
     * The file's absolute path.
     */
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    /**
     * In milliseconds.
     */
    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }
}

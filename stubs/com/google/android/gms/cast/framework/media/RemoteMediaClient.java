/*
 * Stand-in for the Cast framework's RemoteMediaClient (see CastContext). There is no receiver to
 * play on, so it keeps the last MediaInfo it was asked to load. See README, "Stand-ins".
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

public class RemoteMediaClient {
    private MediaInfo mediaInfo;

    /**
     * This load returns nothing, while the Cast framework's returns a PendingResult.
     */
    public void load(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}

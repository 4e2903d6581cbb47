/*
 * Stand-in for the Cast framework's CastSession (see CastContext): a session with the stand-in
 * receiver and its RemoteMediaClient. See README, "Stand-ins".
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession() {
    }

    /**
     * Never null here; the framework returns null when disconnected.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}

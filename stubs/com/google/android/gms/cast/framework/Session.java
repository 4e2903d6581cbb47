/*
 * Stand-in for the Cast framework's Session (see CastContext). The stand-in receiver plays
 * nothing, so no media time is left on it. See README, "Stand-ins".
 */
package com.google.android.gms.cast.framework;

public abstract class Session {
    public long getSessionRemainingTimeMs() {
        return 0;
    }
}

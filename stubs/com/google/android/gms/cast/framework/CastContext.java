/*
 * Stand-in for the Cast framework's CastContext. The real one needs Google Play services and a
 * receiver device, neither of which is on this host (it throws under Robolectric). One instance a
 * running application, holding its SessionManager. See README, "Stand-ins".
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext sharedInstance;
    private final Context applicationContext;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static CastContext getSharedInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A different application context gets a fresh instance; the real one is created once per
        // process.
        if (sharedInstance == null || sharedInstance.applicationContext != applicationContext) {
            sharedInstance = new CastContext(applicationContext);
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}

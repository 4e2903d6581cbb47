/*
 * Stand-in for the Cast framework's CastButtonFactory (see CastContext). The menu item becomes the
 * cast button: a tap connects the stand-in receiver (a session starts), a tap while connected ends
 * the session. See README, "Stand-ins".
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public class CastButtonFactory {
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        // A missing item throws NullPointerException below; the framework throws
        // IllegalArgumentException.
        MenuItem item = menu.findItem(menuResourceId);
        item.setOnMenuItemClickListener(clicked -> {
            SessionManager sessionManager = CastContext.getSharedInstance(context).getSessionManager();
            if (sessionManager.getCurrentCastSession() == null) {
                sessionManager.startSession();
            } else {
                sessionManager.endSession();
            }
            return true;
        });
        return item;
    }
}

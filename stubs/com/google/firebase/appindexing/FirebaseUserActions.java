/*
 * Stand-in for Firebase App Indexing's FirebaseUserActions (not served here): keeps the actions
 * started and not yet ended, and logs each start and end, since there is no index to report to.
 * See README, "Stand-ins".
 */
package com.google.firebase.appindexing;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class FirebaseUserActions {
    private static final String TAG = "FirebaseUserActions";
    private static final FirebaseUserActions instance = new FirebaseUserActions();
    private final Set<Action> started = new HashSet<>();

    public static FirebaseUserActions getInstance() {
        return instance;
    }

    /**
     * This start and this end return nothing, while Firebase's return a Task.
     */
    public void start(Action action) {
        started.add(action);
        Log.i(TAG, "start " + action);
    }

    public void end(Action action) {
        if (started.remove(action)) {
            Log.i(TAG, "end " + action);
        }
    }
}

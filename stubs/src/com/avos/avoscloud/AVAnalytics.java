// Stand-in for the LeanCloud SDK's statistics module (com.avos.avoscloud.AVAnalytics); not the real SDK.
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the events it is given in memory (instead of uploading them), so a run or a test can read
 * them back with {@link #getEvents()}. Each entry is the event id, followed by ":" and the label when
 * one is given. Page starts and ends are only logged.
 */
public class AVAnalytics {

    private static final String TAG = "AVAnalytics";
    private static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        String entry = label == null ? eventId : eventId + ":" + label;
        synchronized (events) {
            events.add(entry);
        }
        Log.d(TAG, "event " + entry);
    }

    /** The events recorded so far, oldest first. */
    public static List<String> getEvents() {
        // getEvents is not part of the real SDK; the list is never cleared here, so it holds every
        // event of the process.
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void onResume(Context context) {
        Log.d(TAG, "page start " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "page end " + context.getClass().getSimpleName());
    }

    public static void onFragmentStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onFragmentEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }
}

// Stand-in for the LeanCloud feedback module's FeedbackAgent; not the real SDK.
package com.avos.avoscloud.feedback;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Gives the app's one feedback thread. The thread lives as long as the application object, so every
 * feedback screen of a run sees the same comments.
 */
public class FeedbackAgent {

    private static final Map<Context, FeedbackThread> threads = new WeakHashMap<>();

    private final Context appContext;

    public FeedbackAgent(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public FeedbackThread getDefaultThread() {
        synchronized (threads) {
            FeedbackThread thread = threads.get(appContext);
            if (thread == null) {
                thread = new FeedbackThread();
                threads.put(appContext, thread);
            }
            return thread;
        }
    }
}

// Stand-in for the LeanCloud SDK's AVInstallation (push installation id); not the real SDK.
package com.avos.avoscloud;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The installation id is generated once (a random UUID) and kept in the application's
 * SharedPreferences, so it stays the same for as long as the app's data lives.
 */
public class AVInstallation {

    private static final String PREFS_NAME = "avoscloud_installation";
    private static final String KEY_ID = "installationId";

    private final String installationId;

    private AVInstallation(String installationId) {
        this.installationId = installationId;
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        // The real SDK holds the context given at initialisation; the running application serves here.
        Context context = ActivityThread.currentApplication();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).commit();
        }
        // A new object is made on every call, though it carries the stored id; the real SDK keeps
        // a single current installation and registers it with the server when it is saved.
        return new AVInstallation(id);
    }

    public String getInstallationId() {
        return installationId;
    }
}

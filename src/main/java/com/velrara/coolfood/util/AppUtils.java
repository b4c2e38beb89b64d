/*
 * Application-wide helpers built on MyApplication.getAppContext(): the app's version name, a
 * channel name read from the installed package, a dial screen for a number, and a connectivity
 * check. getChannel opens the APK at sourceDir as a zip and takes the first entry whose name
 * starts with "META-INF/channel". It returns what follows that name's first underscore, falling
 * back to "haoku".
 */
package com.velrara.coolfood.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.velrara.coolfood.MyApplication;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppUtils {

    public static String getVersionName() {
        // Stays null if the package lookup throws.
        String versionName = null;
        try {
            versionName =
                MyApplication.getAppContext()
                    .getPackageManager()
                    .getPackageInfo(MyApplication.getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // can't reach
        }
        return versionName;
    }

    public static String getChannel(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = "META-INF/channel";
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Stops at the first matching entry in zip order.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // E.g. "META-INF/channel_abc" splits into two parts and substring skips the first part
        // plus its underscore, giving "abc"; "META-INF/channel_a_b" gives "a_b"; with no entry ret
        // stays empty, splits into one part, and the default is returned.
        String[] split = ret.split("_");
        if (split != null && split.length >= 2) {
            return ret.substring(split[0].length() + 1);
        } else {
            return "haoku";
        }
    }

	public static void dial(String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// Needed because the intent is started from the application context rather than from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getAppContext().startActivity(intent);
	}

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(
            MyApplication.getAppContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}

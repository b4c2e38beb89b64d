/*
 * Wraps one SharedPreferences file for small app settings. These are a first-launch flag, an
 * overlay guide flag, the logged-in user and a dynamic config as Gson JSON, a server address, a
 * download id and a payment page value. Each setter writes through one shared editor and commits
 * synchronously before returning. The two flags use keys that include the current version name, so
 * they reset to true after each version change.
 */
package com.velrara.coolfood.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.entities.DynamicConfig;
import com.velrara.coolfood.entities.User;
import com.velrara.coolfood.util.AppUtils;

public class PreferenceStore {

	private static PreferenceStore instance;
	private static String prefsName = "sp_cool_food";
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	private PreferenceStore() {
		Context context = MyApplication.getAppContext();
		// GINGERBREAD_MR1 is API 10. From API 11 on, MODE_MULTI_PROCESS makes the file be checked
		// again when another process has changed it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
		} else {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		// One editor is reused for all writes, so a commit also applies any change another caller
		// has queued on it.
		editor = prefs.edit();
	}
	
	public static PreferenceStore getInstance() {
		if (instance == null) {
			synchronized(PreferenceStore.class) {
				if (instance == null) {
					instance = new PreferenceStore();
				}
			}
		}
		return instance;
	}
	
	public boolean isFirstIn() {
		// Example: version name 2.1 gives the key isFirstIn2.1, which reads true until
		// setFirstIn(false) is called for that version.
		String key = String.format("isFirstIn%s", AppUtils.getVersionName());
		return prefs.getBoolean(key, true);
	}
	
	public void setFirstIn(boolean isFirstIn) {
		String key = String.format("isFirstIn%s", AppUtils.getVersionName());
		editor.putBoolean(key, isFirstIn);
		editor.commit();
	}
	
	public void saveUser(User user) {
		editor.putString("loginInfo", new Gson().toJson(user));
		editor.commit();
	}
	
	public String getLoginInfo() {
		return prefs.getString("loginInfo", "");
	}
	
	public void clearLoginInfo() {
		editor.remove("loginInfo");
		editor.commit();
	}
	
	public void saveServerAddress(String serverAddress) {
		editor.putString("serverAddress", serverAddress);
		editor.commit();
	}
	
	public String getServerAddress() {
		return prefs.getString("serverAddress", "");
	}
	
	public void setOverlayGuideEnabled(boolean enabled) {
		String key = String.format("overlayGuideEnabled%s", AppUtils.getVersionName());
		editor.putBoolean(key, enabled);
		editor.commit();
	}
	
	public boolean isOverlayGuideEnabled() {
		String key = String.format("overlayGuideEnabled%s", AppUtils.getVersionName());
		return prefs.getBoolean(key, true);
	}
	
	public void saveDownloadId(long value) {
		editor.putLong("downloadId", value);
		editor.commit();
	}
	
	public long getDownloadId() {
		// -1 means no download id has been saved.
		return prefs.getLong("downloadId", -1);
	}
	
	public void saveDynamicConfig(DynamicConfig dynamicConfig) {
		editor.putString("dynamicConfig", new Gson().toJson(dynamicConfig));
		editor.commit();
	}
	
	public DynamicConfig getDynamicConfig() {
		final String json = prefs.getString("dynamicConfig", "");
		DynamicConfig dynamicConfig;
		try {
			dynamicConfig = new Gson().fromJson(json, DynamicConfig.class);
			// Gson returns null for the empty default string, so a missing config becomes a
			// default DynamicConfig, and malformed JSON does too.
			if (dynamicConfig == null) {
				dynamicConfig = new DynamicConfig();
			}
		} catch (JsonSyntaxException e) {
			dynamicConfig = new DynamicConfig();
		}
		return dynamicConfig;
	}
	
	public void clearDynamicConfig() {
		editor.remove("dynamicConfig");
		editor.commit();
	}
	
	public void saveWxPayRespPage(String value) {
		editor.putString("wxPayRespPage", value);
		editor.commit();
	}
	
	public String getWxPayRespPage() {
		return prefs.getString("wxPayRespPage", "");
	}
}

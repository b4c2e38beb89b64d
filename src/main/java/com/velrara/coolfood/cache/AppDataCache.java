/*
 * Gives the app one shared entry point to the default DataCache, which is opened from the
 * application context on first use, and passes reads, writes and removals on to it. Writes without
 * an explicit lifetime are kept 365 days, which is 31,536,000 seconds.
 */
package com.velrara.coolfood.cache;

import android.graphics.drawable.Drawable;

import com.velrara.coolfood.MyApplication;

import java.io.Serializable;

public class AppDataCache {

	private static AppDataCache instance;
	private static DataCache cache;
	
	private AppDataCache() {
		cache = DataCache.getInstance(MyApplication.getAppContext());
	}
	
	public static AppDataCache getInstance() {
		if (instance == null) {
			synchronized(AppDataCache.class) {
				if (instance == null) {
					instance = new AppDataCache();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns the deserialized value, or null when the key is missing, expired or cannot be read
	 * as an object.
	 */
	public Object get(String key) {
		return cache.getAsObject(key);
	}
	
	public void put(String key, Drawable value) {
		put(key, value, DataCache.TIME_DAY * 365);
	}
	
	public void put(String key, Drawable value, int saveTime) {
		cache.put(key, value, saveTime);
	}
	
	public void put(String key, Serializable value) {
		put(key, value, DataCache.TIME_DAY * 365);
	}
	
	public void put(String key, Serializable value, int saveTime) {
		cache.put(key, value, saveTime);
	}
	
	public Drawable getDrawable(String key) {
		return cache.getAsDrawable(key);
	}
	
	public boolean remove(String key) {
		return cache.remove(key);
	}
}

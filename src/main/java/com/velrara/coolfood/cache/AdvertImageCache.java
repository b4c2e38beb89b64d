/*
 * Singleton over the shared AppDataCache; all three methods use the one fixed key, so a put
 * replaces any image already held.
 */
package com.velrara.coolfood.cache;

import android.graphics.drawable.Drawable;

/**
 * Holds the popup advert image under the cache key "advert_image": AdvertImageLoadTask puts it,
 * PopupAdvertFragment shows it and clears it.
 */
public class AdvertImageCache {

	private static AdvertImageCache instance;
	private AppDataCache cache;

	private AdvertImageCache() {
		cache = AppDataCache.getInstance();
	}

	public static AdvertImageCache getInstance() {
		// The outer check skips locking once the instance exists; the inner one, inside the lock,
		// stops two threads from each creating one.
		if (instance == null) {
			synchronized(AdvertImageCache.class) {
				if (instance == null) {
					instance = new AdvertImageCache();
				}
			}
		}
		return instance;
	}

	public void put(Drawable drawable) {
		cache.put("advert_image", drawable);
	}

	/**
	 * Null when no image is held.
	 */
	public Drawable getDrawable() {
		return cache.getDrawable("advert_image");
	}

	public void clear() {
		cache.remove("advert_image");
	}
}

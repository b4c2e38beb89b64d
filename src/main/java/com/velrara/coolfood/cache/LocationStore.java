/*
 * Keeps the single current Box under the "location" key of the shared disk cache, and empties the
 * shopping cart when a newly saved Box has a different kitchen id from the stored one.
 */
package com.velrara.coolfood.cache;

import com.velrara.coolfood.entities.Box;

public class LocationStore {

	private static volatile LocationStore instance;
	private AppDataCache cache;
	
	private LocationStore() {
		cache = AppDataCache.getInstance();
	}
	
	public static LocationStore getInstance() {
		if (instance == null) {
			synchronized(LocationStore.class) {
				if (instance == null) {
					instance = new LocationStore();
				}
			}
		}
		return instance;
	}
	
	public void save(Box location) {
		if (get() != null) {
			if (location != null) {
				if (!get().getKitchenId().equals(location.getKitchenId())) {
					ShoppingCartDao.clearCart();
				}
			}
		}
		// Removing first lets the put write a fresh file. A null location is stored as a
		// serialized null, which reads back as null.
		clear();
		cache.put("location", location);
	}
	
	public Box get() {
		return (Box) cache.get("location");
	}
	
	public void clear() {
		cache.remove("location");
	}
	
	public boolean hasLocation() {
		return get() != null;
	}
}

/*
 * Reads and writes the logged-in User as JSON through PreferenceStore.
 */
package com.velrara.coolfood.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velrara.coolfood.entities.User;

public class UserStore {

	private static UserStore instance;
	private PreferenceStore preferences;
	
	private UserStore() {
		preferences = PreferenceStore.getInstance();
	}
	
	public static UserStore getInstance() {
		if (instance == null) {
			synchronized(UserStore.class) {
				if (instance == null) {
					instance = new UserStore();
				}
			}
		}
		return instance;
	}
	
	public void save(User user) {
		preferences.saveUser(user);
	}
	
	public User get() {
		final String json = preferences.getLoginInfo();
		User user;
		try {
			// With nothing saved the stored string is empty and Gson returns null, so get() then
			// gives null. Only malformed JSON produces an empty User.
			user = new Gson().fromJson(json, User.class);
		} catch (JsonSyntaxException e) {
			user = new User();
		}
		return user;
	}
	
	public void clear() {
		preferences.clearLoginInfo();
	}
	
	public boolean hasUser() {
		// Checks only that some text is stored, not that it parses as a User.
		return !TextUtils.isEmpty(preferences.getLoginInfo());
	}
}

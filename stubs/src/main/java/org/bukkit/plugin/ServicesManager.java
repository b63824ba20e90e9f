package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Bukkit's ServicesManager. */
public class ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<>();

	/**
	 * One provider per type, the last replacing it; Bukkit keeps them all, chosen by priority.
	 */
	public <T> void register(Class<T> type, T provider) {
		providers.put(type, new RegisteredServiceProvider<>(provider));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> type) {
		return (RegisteredServiceProvider<T>)providers.get(type);
	}
}

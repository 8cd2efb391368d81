package com.selrovel.protocol;

import java.util.Map;

/**
 * Every hook here is a no-op or returns the caller's default, so a subclass overrides only the
 * reads and alarms it needs.
 */
public abstract class BaseLWPSwitchProvider {
	public BaseLWPSwitchProvider() { }
	/**
	 * Callback to report a flow alarm.
	 * @param properties Flow control related properties.
	 */
	public void reportFlowAlarm(final Map<String, String> properties) {}
	
	/**
	 * Reads a Lemon configuration as String.
	 * Please read values from Lemon when you override this method.
	 * @param domain, category of config item
	 * @param key, name of config item
	 * @param defaultValue, default value
	 * @return string value of config item <key> in <domain>
	 */
	public String getLemonSwitchString(final String domain, final String key, final String defaultValue) {
		// Without an override, each string switch resolves to whatever default the caller passed.
		return defaultValue;
	}
	/**
	 * Reads a Lemon configuration as boolean.
	 * Please read values from Lemon when you override this method.
	 * @param domain, category of config item
	 * @param key, name of config item
	 * @param defaultValue, default value
	 * @return boolean value of config item <key> in <domain>
	 */
	public boolean isLemonSwitchEnable(final String domain, final String key, final boolean defaultValue) {
		return defaultValue;
	}
}

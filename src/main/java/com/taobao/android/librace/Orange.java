/*
 * Looks up key in "RACE-Config" through the ConfigCenter singleton.
 */
package com.taobao.android.librace;

import unnamed.ConfigCenter;

public class Orange {
	public static String getConfig(String key) {
		ConfigCenter orangeInstance = ConfigCenter.getInstance();
		return orangeInstance.getConfig("RACE-Config", key, "");
	}
}

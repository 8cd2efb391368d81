package com.selrovel.protocol.ipc;

import android.os.Bundle;

/**
 * Packs a positive round-trip time into a Bundle tagged "type-r" and reads it back: rtt2Bundle
 * returns null for zero or negative values, and bundle2Rtt returns 0 for a null or differently
 * tagged bundle.
 */
public class RttConvert implements BundleType {

	public static final String RTT = "rtt";

	public static Bundle rtt2Bundle(long rtt) {
		Bundle bundle = null;
		if (rtt > 0) {
			bundle = new Bundle();
			bundle.putString("type-ipc-msg",
					"type-r");
			bundle.putLong(RTT, rtt);
		}
		return bundle;
	}

	public static long bundle2Rtt(Bundle bundle) {
		if (bundle == null) {
			return 0;
		}

		if (!"type-r".equals(bundle.getString("type-ipc-msg"))) {
			return 0;
		}

		return bundle.getLong(RTT);
	}
}

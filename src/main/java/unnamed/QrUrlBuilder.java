/*
 * Builds QR service URLs by putting the fixed host in front of a path and, optionally, appending
 * the caller's map entries as query parameters.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class QrUrlBuilder
{
	public static String buildQrUrl(final String s) {
		return buildQrUrlWithParams(s, null);
	}

	// Adds a timestamp "_r" to the params and appends every non-null entry as a query parameter.
	public static String buildQrUrlWithParams(final String s, final Map<String, Object> hashMap) {

		String url;
		url = "https://qr.workchat.example" + s;
		if (hashMap != null) {
			// Writes "_r" into the caller's own map, which keeps it after the call. A null map
			// gets no "_r" and no query at all.
			hashMap.put("_r", String.valueOf(System.currentTimeMillis()));
			for (final Map.Entry<String, Object> entry : hashMap.entrySet()) {
				final Object key = entry.getKey();
				final Object value = entry.getValue();
				if (value == null || key == null) {
					continue;
				}
				// The first appended entry uses "?" unless the path already contains one; every
				// later entry uses "&". Null keys and null values are skipped.
				if (!url.contains("?")) {
					url = url + "?" + key.toString() + "=" + value.toString();
				}
                else {
					url = url + "&" + key.toString() + "=" + value.toString();
				}
			}
		}
		return url;
	}
}

/*
 * Delegates each check to the HttpsURLConnection default verifier, fetched on every call so that a
 * replaced default takes effect.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier implements HostnameVerifier {

	@Override
	public final boolean verify(String hostname, SSLSession sslSession) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
	}
}

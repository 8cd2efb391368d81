// Stands in for the platform's Apache HTTP client (android.net.http.AndroidHttpClient, removed from the
// SDK that the build compiles against); only the request stack of SDK 8 and older creates it.
package android.net.http;

public final class AndroidHttpClient {
    private final String mUserAgent;

    private AndroidHttpClient(String userAgent) {
        mUserAgent = userAgent;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }
}

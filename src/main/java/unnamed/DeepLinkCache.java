package unnamed;

import android.net.Uri;

/**
 * A link that arrived before sign-in, kept to be opened once the person is in.
 */
public class DeepLinkCache {
    public static Uri pendingUri;
}

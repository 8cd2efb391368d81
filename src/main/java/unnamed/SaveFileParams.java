package unnamed;

import android.net.Uri;

/**
 * A file to save into a space: the space, the file, and whether to overwrite.
 */
public class SaveFileParams {
    public long spaceId;
    public Uri fileUri;
    public boolean overwrite;
}

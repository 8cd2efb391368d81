package unnamed;

import java.io.File;

/**
 * Where a GIF's bytes lie: a file.
 */
public final class GifSource {
    final File file;

    public GifSource(File file) {
        this.file = file;
    }
}

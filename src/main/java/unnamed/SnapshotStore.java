package unnamed;

import java.io.File;

/**
 * Where screenshot pictures are kept: the program's cache folder.
 */
public final class SnapshotStore {
    private static final SnapshotStore INSTANCE = new SnapshotStore();

    public static SnapshotStore getInstance() {
        return INSTANCE;
    }

    public File save(String name) {
        return new File(AppContextHolder3.getInstance().getContext().getCacheDir(), "snapshot_" + name + ".png");
    }
}

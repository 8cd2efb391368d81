package unnamed;

/** A folder's new shown state, sent in a batch when the drawer closes. */
public class FolderSettingUpdate {
    public final String folderId;
    public final boolean selected;

    public FolderSettingUpdate(String folderId, boolean selected) {
        this.folderId = folderId;
        this.selected = selected;
    }
}

package unnamed;

import com.alibaba.android.calendar.setting.object.ISetting;

/** A folder row of the schedule drawer: checked while its calendars are shown. */
public class FolderItem implements ISetting {
    public final FolderType type;
    public final String folderId;
    public final String name;
    public boolean checked;

    public FolderItem(FolderType type, String folderId, String name, boolean checked) {
        this.type = type;
        this.folderId = folderId;
        this.name = name;
        this.checked = checked;
    }

    @Override
    public String getBizId() {
        return folderId;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FolderItem && type == ((FolderItem) o).type
                && android.text.TextUtils.equals(folderId, ((FolderItem) o).folderId);
    }

    @Override
    public int hashCode() {
        return folderId == null ? 0 : folderId.hashCode();
    }
}

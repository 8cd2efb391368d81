package unnamed;

import com.alibaba.android.calendar.setting.object.ISetting;

import java.util.ArrayList;
import java.util.List;

/** A group row of the schedule drawer over its folders; expanded hides the folders under it. */
public class FolderGroup implements ISetting {
    public final FolderType type;
    public final long groupId;
    public final String name;
    public boolean expanded;
    public final List<FolderItem> children = new ArrayList<>();

    public FolderGroup(FolderType type, long groupId, String name) {
        this.type = type;
        this.groupId = groupId;
        this.name = name;
    }

    @Override
    public String getBizId() {
        return String.valueOf(groupId);
    }

    @Override
    public String getTitle() {
        return name;
    }
}

package unnamed;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;

import java.util.List;

/**
 * Who is calling the phone, as the caller card shows them.
 */
public class CallerInfo {
    public String phoneNumber;
    public String uuid;
    public long uid;
    public String name;
    public String alias;
    public String orgName;
    public String title;
    /** The caller is an external contact, whose labels are shown. */
    public boolean showLabels;
    public List<LabelObject> labels;
    public boolean showWorkNumber;

    public CallerInfo() {
    }

    public CallerInfo(CallerInfo other) {
        phoneNumber = other.phoneNumber;
        uuid = other.uuid;
        uid = other.uid;
        name = other.name;
        alias = other.alias;
        orgName = other.orgName;
        title = other.title;
        showLabels = other.showLabels;
        labels = other.labels;
        showWorkNumber = other.showWorkNumber;
    }
}

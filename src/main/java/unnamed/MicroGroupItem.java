package unnamed;

import com.alibaba.dingtalk.oabase.models.MicroAPPObject;

import java.util.ArrayList;
import java.util.List;

/** A row of the workbench list: one group of micro apps. */
public class MicroGroupItem {
    public MicroGroup microGroup;

    public static class MicroGroup {
        public String groupKey;
        public String groupName;
        public List<MicroAPPObject> apps = new ArrayList<MicroAPPObject>();
    }
}

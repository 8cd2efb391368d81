package unnamed;

import com.alibaba.android.rimet.syncadapter.OATodoManager;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.Comparator;

public final class OrgTodoComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        OrgMicroAPPObject orgMicroAPPObject = (OrgMicroAPPObject) obj;
        OrgMicroAPPObject orgMicroAPPObject2 = (OrgMicroAPPObject) obj2;
        if (orgMicroAPPObject == null) {
            return 1;
        }
        if (orgMicroAPPObject2 == null) {
            return -1;
        }
        int todoCount = OATodoManager.getInstance().getTodoCount(Long.valueOf(orgMicroAPPObject.orgId));
        int todoCount2 = OATodoManager.getInstance().getTodoCount(Long.valueOf(orgMicroAPPObject2.orgId));
        if (todoCount2 == todoCount) {
            return 0;
        }
        // Descending order: counts 5 and 2 return -1, putting the 5 first. Equal counts return 0,
        // so a stable sort keeps their existing order.
        return todoCount2 < todoCount ? -1 : 1;
    }
}

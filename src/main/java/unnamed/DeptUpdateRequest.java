package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;

import java.util.List;

/** A change to a department: the department and the employees it is to have. */
public final class DeptUpdateRequest {
    public OrgDeptObject deptObject;
    public List<OrgEmployeeObject> employees;
}

package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.user.contact.organization.base.INavigatorInterface;

/** Opens the pages that add and edit departments; those pages are in no file, so it notes the ask. */
public final class NavigatorImpl implements INavigatorInterface {
    @Override
    public void navigatorAddDept(Activity activity, OrgNodeItemObject parent, long orgId) {
        AppLogger.log("user", "NavigatorImpl", "add dept under " + (parent != null && parent.deptObject != null ? parent.deptObject.deptId : -1) + " of org " + orgId);
    }

    @Override
    public void navigatorEditorDept(Activity activity, OrgNodeItemObject dept) {
        AppLogger.log("user", "NavigatorImpl", "edit dept " + (dept != null && dept.deptObject != null ? dept.deptObject.deptId : -1));
    }
}

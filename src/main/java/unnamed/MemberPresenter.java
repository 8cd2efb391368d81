package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.idl.OrgNodeListModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgNodeModel;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.user.contact.organization.base.IPresenterListener;
import com.alibaba.android.user.idl.services.OrgIService;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a department's rows (its sub-departments, then its members), or the org's employees that
 * match a search, page by page, and tells its page what came.
 */
public final class MemberPresenter {
    private static final int PAGE_SIZE = 20;

    public ListHeaderView headerView;
    public final List<OrgNodeItemObject> selectedItems = new ArrayList<OrgNodeItemObject>();
    public final int batchRemoveMode = 1;
    public final int batchDeleteMode = 2;
    /** The batch operation the rows are picked for; 0 for none. */
    public int batchMode;

    private final List<OrgNodeItemObject> models = new ArrayList<OrgNodeItemObject>();
    private final OrgNodeItemObject nodeItem;
    private final long orgId;
    private IPresenterListener listener;
    private String keyword;
    private int offset;
    private boolean destroyed;

    public MemberPresenter(Context context, OrgNodeItemObject nodeItem, long orgId) {
        this.nodeItem = nodeItem;
        this.orgId = orgId;
    }

    public void setPresenterListener(IPresenterListener listener) {
        this.listener = listener;
    }

    public List<OrgNodeItemObject> getModelList() {
        return models;
    }

    /** The department's rows; more asks for the next page. */
    public void loadMembers(Context context, OrgNodeItemObject node, long orgId, boolean more, ApiEventListener<OrgNodeItemWrapperObject> done) {
        keyword = null;
        long deptId = node != null && node.deptObject != null ? node.deptObject.deptId : -1L;
        ServiceLocator3.getService(OrgIService.class).listDeptNodes(orgId, deptId, more ? offset : 0, PAGE_SIZE, new PageCallback(more, done));
    }

    /** The org's employees whose name or mobile matches the keyword; more asks for the next page. */
    public void search(Context context, String keyword, long orgId, boolean more, ApiEventListener<OrgNodeItemWrapperObject> done) {
        this.keyword = keyword;
        ServiceLocator3.getService(OrgIService.class).searchEmployees(orgId, keyword, more ? offset : 0, PAGE_SIZE, new PageCallback(more, done));
    }

    /** Loads the first page again, of the search while one runs. */
    public void refresh() {
        if (keyword != null) {
            search(null, keyword, orgId, false, null);
        } else {
            loadMembers(null, nodeItem, orgId, false, null);
        }
    }

    public void enterBatchMode(int mode) {
        batchMode = mode;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    static OrgNodeItemObject fromModel(OrgNodeModel model) {
        OrgNodeItemObject item = new OrgNodeItemObject();
        if (model.uid == null) {
            item.nodeType = OrgNodeItemObject.NodeType.DEPT;
            item.deptObject = new OrgDeptObject();
            item.deptObject.deptId = model.deptId == null ? -1L : model.deptId;
            item.deptObject.deptName = model.deptName;
        } else {
            item.nodeType = OrgNodeItemObject.NodeType.EMPLOYEE;
            item.employeeObject = new OrgEmployeeObject();
            item.employeeObject.uid = model.uid;
            item.employeeObject.orgUserName = model.name;
            item.employeeObject.orgUserMobile = model.mobile;
            item.employeeObject.isDeptManager = model.isDeptManager != null && model.isDeptManager;
        }
        return item;
    }

    private final class PageCallback extends RequestCallback<OrgNodeListModel> {
        private final boolean more;
        private final ApiEventListener<OrgNodeItemWrapperObject> done;

        PageCallback(boolean more, ApiEventListener<OrgNodeItemWrapperObject> done) {
            this.more = more;
            this.done = done;
        }

        @Override
        public void onLoadSuccess(OrgNodeListModel result) {
            if (destroyed) {
                return;
            }
            if (!more) {
                models.clear();
                offset = 0;
            }
            OrgNodeItemWrapperObject page = new OrgNodeItemWrapperObject();
            page.orgNodeItemObjectList = new ArrayList<OrgNodeItemObject>();
            if (result.nodes != null) {
                for (OrgNodeModel model : result.nodes) {
                    page.orgNodeItemObjectList.add(fromModel(model));
                }
            }
            models.addAll(page.orgNodeItemObjectList);
            offset += page.orgNodeItemObjectList.size();
            if (listener != null) {
                listener.updateContent(page, result.canManage != null && result.canManage);
                listener.onSuccess(result.hasMore != null && result.hasMore, result.total == null ? models.size() : result.total);
            }
            if (done != null) {
                done.onDataReceived(page);
            }
        }

        @Override
        public void onException(String code, String reason, Throwable error) {
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.showError();
            }
            if (done != null) {
                done.onException(code, reason);
            }
        }
    }
}

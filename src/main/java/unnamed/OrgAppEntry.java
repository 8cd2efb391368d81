/*
 * Wraps an organisation micro-app object for display, with a type field that the constructor sets
 * to 1. Its accessors fall back to -1 or an empty name when the wrapped object is absent or the
 * type is not 1. belongsToCurrentOrg compares the wrapped organisation id with the one in the OA
 * load model.
 */
package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OALoadModel;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

/**
 * 企业微应用展示对象
 */

public final class OrgAppEntry {

    public int type;
    public OrgMicroAPPObject orgObject;

    public OrgAppEntry(OrgMicroAPPObject orgObject) {
        this.orgObject = orgObject;
        this.type = 1;
    }

    public final long getOrgId() {
        // Returns -1 as the organisation id when no object is wrapped.
        return orgObject == null ? -1 : orgObject.orgId;
    }

    public final String getOrgName() {
        if ((type == 1) && orgObject != null) {
            return orgObject.orgName;
        }
        return "";
    }

    public final boolean belongsToCurrentOrg(Context context) {
        OALoadModel loadModel = OAInterface.getInstance().getOALoadModel(context);
        // Only a load model whose oaType is 1 is compared; any other type, or a null model, gives
        // false.
        if (loadModel != null && loadModel.oaType == 1) {
            return orgObject != null && orgObject.orgId == loadModel.orgId;
        } else {
            return false;
        }
    }

    /**
     * The constructor sets type to 1, so this is true only after type is assigned 2 directly.
     */
    public final boolean isCustomType() {
        return type == 2;
    }
}

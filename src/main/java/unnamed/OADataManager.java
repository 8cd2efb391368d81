package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.oa.datasource.OADatasource;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.oabase.models.UserSpaceObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The workbenches of the person's orgs (from the work module), the org the tab shows, the person's
 * own space and the unread counts of the micro apps' chats.
 */
public final class OADataManager implements OADatasource {
    private static final OADataManager INSTANCE = new OADataManager();
    private static final String KEY_ORG = "oa_current_org_id";
    private final Map<String, Integer> unreadCounts = new HashMap<String, Integer>();
    private UserSpaceObject userSpace;

    public static OADataManager getInstance() {
        return INSTANCE;
    }

    /** The org's workbench; for an unknown org (-1 among them) the first of the person's orgs. */
    @Override
    public OrgMicroAPPObject fetchOAData(long orgId) {
        OrgMicroAPPObject org = OAInterface.getInstance().getOrgMicroApp(orgId);
        if (org == null && !OAInterface.getInstance().getOrgList().isEmpty()) {
            org = OAInterface.getInstance().getOrgMicroApp(OAInterface.getInstance().getOrgList().get(0).orgId);
        }
        return org;
    }

    @Override
    public long getCurrentOrgId(Context context) {
        return PreferenceUtils.getLong(KEY_ORG, -1);
    }

    public void saveCurrentOrgID(Context context, long orgId) {
        PreferenceUtils.putLong(KEY_ORG, orgId);
    }

    /** The app has a hint version the person has not opened yet. */
    @Override
    public boolean isMicroAppShowUpdate(MicroAPPObject app) {
        return app != null && !TextUtils.isEmpty(app.hintVersion)
                && !app.hintVersion.equals(PreferenceUtils.getString(Doraemon.getContext(), StringUtils2.join(new String[]{"micro_app_show_update", String.valueOf(app.appId)})));
    }

    public boolean isPreLocation(MicroAPPObject app) {
        return app != null && app.preLocation;
    }

    /** Whether a micro app of the current org sends its notices to this chat. */
    public boolean isOAConversation(String cid) {
        OrgMicroAPPObject org = fetchOAData(getCurrentOrgId(null));
        if (cid == null || org == null || org.microAPPList == null) {
            return false;
        }
        for (MicroAPPObject app : org.microAPPList) {
            if (cid.equals(app.conversationId)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void setOAConversationUnreadCount(String cid, int count) {
        unreadCounts.put(cid, count);
    }

    /** Forgets the chats' unread counts, and with all the personal space too. */
    public synchronized void clear(boolean all) {
        unreadCounts.clear();
        if (all) {
            userSpace = null;
        }
    }

    public synchronized UserSpaceObject getUserSpaceModel() {
        return userSpace;
    }

    synchronized void setUserSpaceModel(UserSpaceObject userSpace) {
        this.userSpace = userSpace;
    }
}

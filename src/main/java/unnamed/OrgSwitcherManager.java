package unnamed;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.oa.listener.OADropDownMenuCheckedListener;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The work tab's org menu: the person's orgs, their personal space, create an org and manage orgs.
 * The orgs listed are kept (cache) until the tab drops them; each show lists anew those the person is in now.
 */
public final class OrgSwitcherManager {
    private static final OrgSwitcherManager INSTANCE = new OrgSwitcherManager();
    public List<OrgMicroAPPObject> cache;
    public OADropDownMenuCheckedListener checkedListener;

    public static OrgSwitcherManager getInstance() {
        return INSTANCE;
    }

    public void showMenu(Activity activity, View anchor, OADropDownMenuCheckedListener listener) {
        if (!ActivityUtils2.isActivityAlive(activity) || anchor == null) {
            return;
        }
        checkedListener = listener;
        // The orgs the person is in now, so that one they left is gone.
        final List<OrgMicroAPPObject> orgs = new ArrayList<OrgMicroAPPObject>();
        for (OrgEmployeeExtensionObject org : OAInterface.getInstance().getOrgList()) {
            OrgMicroAPPObject item = OADataManager.getInstance().fetchOAData(org.orgId);
            if (item != null && item.orgId == org.orgId) {
                orgs.add(item);
            }
        }
        cache = orgs;
        final int spaceItem = orgs.size();
        PopupMenu menu = new PopupMenu(activity, anchor);
        for (int i = 0; i < orgs.size(); i++) {
            menu.getMenu().add(Menu.NONE, i, i, orgs.get(i).orgName);
        }
        menu.getMenu().add(Menu.NONE, spaceItem, spaceItem, com.taobao.taopai.sdk.R.string.personal_space_title);
        menu.getMenu().add(Menu.NONE, spaceItem + 1, spaceItem + 1, com.taobao.taopai.sdk.R.string.oa_create_org);
        menu.getMenu().add(Menu.NONE, spaceItem + 2, spaceItem + 2, com.taobao.taopai.sdk.R.string.oa_manage_orgs);
        menu.setOnMenuItemClickListener(item -> {
            OADropDownMenuCheckedListener checked = checkedListener;
            if (checked == null) {
                return false;
            }
            int id = item.getItemId();
            if (id < spaceItem) {
                checked.onOrgChecked(orgs.get(id));
            } else if (id == spaceItem) {
                if (OADataManager.getInstance().getUserSpaceModel() == null) {
                    checked.onActivatePersonalSpace();
                } else {
                    checked.onPersonalSpaceChecked();
                }
            } else if (id == spaceItem + 1) {
                checked.onCreateOrg();
            } else {
                checked.onOrgManagerItemClicked();
            }
            return true;
        });
        menu.setOnDismissListener(m -> {
            if (checkedListener != null) {
                checkedListener.onDismiss();
            }
        });
        menu.show();
    }
}

/*
 * Applies a group type pushed on the im channel. It accepts only the groupTypeChange event on
 * channel.im, copies the selected type, owner org, member orgs and self-build flag straight into
 * the presenter's fields, and posts a GroupTypeUpdateTask to refresh the view. For push events it
 * also sets pendingTypeRefresh, so the next type-list response in loadGroupTypeData keeps this
 * choice instead of recomputing defaults.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;

final class GroupTypeChangeSubscriber implements IUniSubscriber {
    final GroupCreatePresenter presenter;

    GroupTypeChangeSubscriber(GroupCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleEvent(String channel, String event,
                            boolean usePushEvent, String uuid, JSONObject data) {
        // The do-while(false) lets each missing piece stop handling with break. Channel and event
        // names are compared ignoring case.
        do {
            if (!"channel.im"
                    .equalsIgnoreCase(channel)) {
                break;
            }
            if (!"groupTypeChange"
                    .equalsIgnoreCase(event)) {
                break;
            }
            if (data == null) {
                break;
            }
            JSONObject jGroupType = data.getJSONObject("selectedType");
            if (jGroupType == null) {
                break;
            }

            GroupTypeItem newGroupType = FastJsonUtils.parseAs(
                    jGroupType.toJSONString(), GroupTypeItem.class);
            if (newGroupType == null) {
                break;
            }

            // 记录从其它端传来的群类型和选择的组织
            presenter.selectedType = newGroupType;
            // A missing selectedOrg clears the presenter's org, while a missing or empty
            // selectedMemberOrgs leaves memberOrgs as it was.
            JSONObject jOrg = data.getJSONObject("selectedOrg");
            if (jOrg != null) {
                presenter.selectedOrg = FastJsonUtils.parseAs(jOrg.toJSONString(), OrgIdNameObject.class);
            } else {
                presenter.selectedOrg = null;
            }

            JSONArray jMemberOrgs = data.getJSONArray("selectedMemberOrgs");
            if (jMemberOrgs != null && jMemberOrgs.size() > 0) {
                presenter.memberOrgs.clear();
                for (int i = 0; i < jMemberOrgs.size(); i++) {
                    OrgIdNameObject memberOrg = FastJsonUtils.parseAs(jMemberOrgs.getJSONObject(i).toJSONString(), OrgIdNameObject.class);
                    if (memberOrg != null) {
                        presenter.memberOrgs.add(memberOrg);
                    }
                }
            }

            // getBooleanValue gives false when the key is absent, so the flag is reset unless the
            // event sets it.
            boolean isOrgSelfBuildGroup =  data.getBooleanValue("isOrgSelfBuildGroup");
            presenter.orgSelfBuildGroup = isOrgSelfBuildGroup;
            if (usePushEvent) {
                // 从其它未选群端收到了新的群组类型
                presenter.pendingTypeRefresh = true;
            }
            // The field writes above happen on the calling thread; only the view refresh is
            // posted.
            MainHandler4.getInstance().post(new GroupTypeUpdateTask(this));
        } while (false);
    }
}

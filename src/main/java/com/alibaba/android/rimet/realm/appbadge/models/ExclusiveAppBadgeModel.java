/*
 * Carries an organization's badge data (its id, a version and the per-app badge items), set
 * through decode by field number.
 */
package com.alibaba.android.rimet.realm.appbadge.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class ExclusiveAppBadgeModel implements Marshal {
    /**
     * 企业orgId
     */
    @FieldId(1)
    public Long realmOrgId;
    /**
     * 红点数据版本号
     */
    @FieldId(2)
    public Long version;
    /**
     * 应用要显示的数字信息
     */
    @FieldId(3)
    public List<ExclusiveAppBadgeItemModel> appBadgeItems;

    @Override
    public final void decode(int fd, Object value) {
        // Unknown field numbers are skipped; the list cast is unchecked, so element types are not
        // verified when appBadgeItems is assigned.
        switch (fd) {
            case 1:
                this.realmOrgId = (Long)value;
                break;
            case 2:
                this.version = (Long)value;
                break;
            case 3:
                this.appBadgeItems = (List<ExclusiveAppBadgeItemModel>)value;
                break;
            default:
                // do nothing
                break;
        }
    }
}

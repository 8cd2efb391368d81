/*
 * Describes one organization's custom app column: the org id, whether custom apps are allowed, its
 * app list and an index, decoded field by field.
 */
package com.alibaba.android.rimet.realm.appdock.model;

import com.alibaba.android.rimet.realm.model.RealmAppModel;
import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class EntEmpCustomOrgJumpAppModel implements Marshal {
    @FieldId(1)
    public Long orgId;
    @FieldId(2)
    public Boolean allowCustomApp; // 是否支持自定义应用栏目
    @FieldId(3)
    public List<RealmAppModel> appList; // 某个企业下自定义应用栏目列表
    @FieldId(4)
    public Integer index; // 自定义应用列表的索引

    @Override
    public final void decode(int fd, Object value) {
        // Each case casts to the member's boxed type, so a null value clears the member while a
        // mismatched type throws ClassCastException; unknown numbers do nothing.
        switch (fd) {
            case 1:
                this.orgId = (Long)value;
                break;
            case 2:
                this.allowCustomApp = (Boolean)value;
                break;
            case 3:
                this.appList = (List<RealmAppModel>)value;
                break;
            case 4:
                this.index = (Integer)value;
                break;
            default:
                // do nothing
                break;
        }
    }
}

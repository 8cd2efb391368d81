/*
 * Response holding per-organization custom app lists plus a version and an all-enterprise flag,
 * each set through decode by its field number.
 */
package com.alibaba.android.rimet.realm.appdock.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class EntEmpCustomJumpAppResult implements Marshal {

    @FieldId(1)
    public List<EntEmpCustomOrgJumpAppModel> result;
    @FieldId(2)
    public Long version;
    @FieldId(3)
    public Boolean allEnterprise;

    @Override
    public final void decode(int fd, Object value) {
        // Numbers outside 1 to 3 are ignored, leaving every member unchanged.
        switch (fd) {
            case 1:
                this.result = (List<EntEmpCustomOrgJumpAppModel>)value;
                break;
            case 2:
                this.version = (Long)value;
                break;
            case 3:
                this.allEnterprise = (Boolean)value;
                break;
            default:
                // do nothing
                break;
        }
    }
}

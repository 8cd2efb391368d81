/*
 * Response for the shortcut bar apps: a success flag, per-organization app lists, a version, a
 * publisher uid and an all-enterprise flag, all filled by decode.
 */
package com.alibaba.android.rimet.realm.appdock.model;

import com.alibaba.android.rimet.realm.model.RealmAppOrgModel;
import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class EntShortcutBarJumpAppResult implements Marshal {

    @FieldId(1)
    public Boolean success;
    @FieldId(2)
    public List<RealmAppOrgModel> result;
    @FieldId(3)
    public Long version;
    @FieldId(4)
    public Long publishUid;
    @FieldId(5)
    public Boolean allEnterprise;

    @Override
    public final void decode(int fd, Object value) {
        // Fields 1 to 5 map in declaration order; any member whose field never arrives stays null,
        // so success and allEnterprise must be null-checked before unboxing.
        switch (fd) {
            case 1:
                this.success = (Boolean)value;
                break;
            case 2:
                this.result = (List<RealmAppOrgModel>)value;
                break;
            case 3:
                this.version = (Long)value;
                break;
            case 4:
                this.publishUid = (Long)value;
                break;
            case 5:
                this.allEnterprise = (Boolean)value;
                break;
            default:
                // do nothing
                break;
        }
    }
}

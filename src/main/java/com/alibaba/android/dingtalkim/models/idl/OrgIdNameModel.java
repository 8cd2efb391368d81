package com.alibaba.android.dingtalkim.models.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * An organisation as the IM server names it: id, name, logo, cooperation id, token and auth level.
 */
public final class OrgIdNameModel implements Marshal {
    @FieldId(1)
    public Long orgId;
    @FieldId(2)
    public String orgName;
    @FieldId(3)
    public String coopId;
    @FieldId(4)
    public String token;
    @FieldId(5)
    public Integer authLevel;
    @FieldId(6)
    public String orgLogo;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.orgId = (Long) value; break;
            case 2: this.orgName = (String) value; break;
            case 3: this.coopId = (String) value; break;
            case 4: this.token = (String) value; break;
            case 5: this.authLevel = (Integer) value; break;
            case 6: this.orgLogo = (String) value; break;
        }
    }
}

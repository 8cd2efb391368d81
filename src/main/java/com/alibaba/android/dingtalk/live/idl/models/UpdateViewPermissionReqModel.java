/*
 * Request updating view permission: decode stores uuid from field 1, publicType from field 2 and
 * shareOrgIdList from field 3.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public class UpdateViewPermissionReqModel implements Marshal {
    @FieldId(value = 2)
    public Integer publicType;
    @FieldId(value = 3)
    public List<Long> shareOrgIdList;
    @FieldId(value = 1)
    public String uuid;

    @Override
    public void decode(int type, Object value) {
        if (type == 1) {
            uuid= (String) value;
        } else if (type == 2) {
            publicType= (Integer) value;
        } else if (type == 3) {
            shareOrgIdList= (List) value;
        }
    }
}

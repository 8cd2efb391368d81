/*
 * Carries a query for a conference's live info: a request id and a conference id, which decode
 * assigns from fields 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziQueryLiveInfoRequestModel implements Marshal {
    @FieldId(1)
    public String requestId;

    @FieldId(2)
    public String conferenceId;

    @Override
    public final void decode(int fieldId, Object value){
        // Other numbers are ignored.
        switch (fieldId) {
            case 1: {
                requestId = (String)value;
                break;
            }
            case 2: {
                conferenceId = (String)value;
                break;
            }
        }
    }
}

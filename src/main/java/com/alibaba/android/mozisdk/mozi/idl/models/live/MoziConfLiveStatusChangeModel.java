/*
 * Carries a status update for a conference's live stream: the conference id, a status number and a
 * version, each stored by decode under its field number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziConfLiveStatusChangeModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public Integer status;

    @FieldId(3)
    public Long version;

    @Override
    public final void decode(int fieldId, Object value){
        // Field numbers not listed here fall through the switch without effect.
        switch (fieldId) {
            case 1: {
                conferenceId = (String)value;
                break;
            }
            case 2: {
                status = (Integer)value;
                break;
            }
            case 3: {
                version = (Long)value;
                break;
            }
        }
    }
}

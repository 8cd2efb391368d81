/*
 * Carries a request to remove a live preview, identified by request, conference and live ids that
 * decode assigns from fields 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziRemoveLivePreviewRequestModel implements Marshal {
    @FieldId(1)
    public String requestId;

    @FieldId(2)
    public String conferenceId;

    @FieldId(3)
    public String liveId;

    @Override
    public final void decode(int fieldId, Object value){
        // Each cast accepts a null value, which clears the field.
        switch (fieldId) {
            case 1: {
                requestId = (String)value;
                break;
            }
            case 2: {
                conferenceId = (String)value;
                break;
            }
            case 3: {
                liveId = (String)value;
                break;
            }
        }
    }
}

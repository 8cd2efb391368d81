/*
 * Bundles the inputs of a live preview creation request: a request id, the conference and live
 * ids, and a layout setting model, each assigned by decode under field numbers 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziCreateLivePreviewRequestModel implements Marshal {
    @FieldId(1)
    public String requestId;

    @FieldId(2)
    public String conferenceId;

    @FieldId(3)
    public String liveId;

    @FieldId(4)
    public MoziConfLiveLayoutSettingModel layoutSetting;

    @Override
    public final void decode(int fieldId, Object value){
        // Field 4 expects an already built MoziConfLiveLayoutSettingModel, and decode only casts
        // and stores the reference without filling or copying its inner fields.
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
            case 4: {
                layoutSetting = (com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveLayoutSettingModel)value;
                break;
            }
        }
    }
}

/*
 * Bundles a request to change a live stream's layout: request, conference and live ids plus a
 * MoziConfLiveLayoutSettingModel, numbered 1 to 4 as in the preview creation request.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziUpdateLiveLayoutRequestModel implements Marshal {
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
        // Each call updates one field, so a request decoded from fewer fields keeps the rest null.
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

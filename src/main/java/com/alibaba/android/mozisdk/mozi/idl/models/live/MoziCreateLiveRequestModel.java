/*
 * Bundles a live creation request for a conference, with a request id, the conference id and a
 * layout setting model.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziCreateLiveRequestModel implements Marshal {
    @FieldId(1)
    public String requestId;

    @FieldId(2)
    public String conferenceId;

    @FieldId(3)
    public MoziConfLiveLayoutSettingModel layoutSetting;

    @Override
    public final void decode(int fieldId, Object value){
        // Here the layout setting is field 3, not field 4 as in the preview and start requests, so
        // field numbers cannot be copied between these models unchanged.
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
                layoutSetting = (com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveLayoutSettingModel)value;
                break;
            }
        }
    }
}

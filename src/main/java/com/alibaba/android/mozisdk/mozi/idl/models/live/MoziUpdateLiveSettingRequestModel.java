/*
 * Bundles a request to change a live stream's settings: request, conference and live ids plus a
 * MoziConfLiveSettingModel under field 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziUpdateLiveSettingRequestModel implements Marshal {
    @FieldId(1)
    public String requestId;

    @FieldId(2)
    public String conferenceId;

    @FieldId(3)
    public String liveId;

    @FieldId(4)
    public MoziConfLiveSettingModel liveSetting;

    @Override
    public final void decode(int fieldId, Object value){
        // Field 4 here takes a setting model, while the layout update request uses field 4 for a
        // layout model, so mixing up the two throws ClassCastException.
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
                liveSetting = (com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveSettingModel)value;
                break;
            }
        }
    }
}

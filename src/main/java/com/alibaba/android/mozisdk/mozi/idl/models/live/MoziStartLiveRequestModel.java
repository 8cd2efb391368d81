/*
 * Bundles a request to start a live stream: request, conference and live ids plus layout and
 * setting models, all assigned by decode from their field numbers.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziStartLiveRequestModel implements Marshal {
    @FieldId(1)
    public String requestId;

    @FieldId(2)
    public String conferenceId;

    @FieldId(3)
    public String liveId;

    @FieldId(4)
    public MoziConfLiveLayoutSettingModel layoutSetting;

    @FieldId(5)
    public MoziConfLiveSettingModel liveSetting;

    @Override
    public final void decode(int fieldId, Object value){
        // Fields 4 and 5 hold different model types, so swapping their numbers would throw
        // ClassCastException on the first non-null value.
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
            case 5: {
                // The setting model is stored by reference as passed; decode neither copies it nor
                // checks its contents.
                liveSetting = (com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveSettingModel)value;
                break;
            }
        }
    }
}

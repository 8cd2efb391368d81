/*
 * Describes one live stream: its ids, creator, status number and version, plus nested setting,
 * layout and license models. decode stores those nested models as objects that are already built
 * and does not parse them. Each call sets only the field whose @FieldId equals the number passed,
 * and a repeated number overwrites the earlier value.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziConfLiveModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String liveId;

    @FieldId(3)
    public String creator;

    @FieldId(4)
    public MoziConfLiveSettingModel liveSetting;

    @FieldId(5)
    public MoziConfLiveLayoutSettingModel layoutSetting;

    @FieldId(6)
    public MoziConfLiveLicenseModel licenseInfo;

    @FieldId(7)
    public String playUrl;

    @FieldId(8)
    public String dingLiveId;

    @FieldId(9)
    public String previewStreamId;

    @FieldId(10)
    public Integer status;

    @FieldId(11)
    public String endReason;

    @FieldId(12)
    public Long version;

    @Override
    public final void decode(int fieldId, Object value){
        // The case numbers must stay in step with the @FieldId values above; renumbering only one
        // side sends values into the wrong field or makes them be ignored.
        switch (fieldId) {
            case 1: {
                conferenceId = (String)value;
                break;
            }
            case 2: {
                liveId = (String)value;
                break;
            }
            case 3: {
                creator = (String)value;
                break;
            }
            case 4: {
                liveSetting = (com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveSettingModel)value;
                break;
            }
            case 5: {
                layoutSetting = (com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveLayoutSettingModel)value;
                break;
            }
            case 6: {
                licenseInfo = (com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveLicenseModel)value;
                break;
            }
            case 7: {
                playUrl = (String)value;
                break;
            }
            case 8: {
                dingLiveId = (String)value;
                break;
            }
            case 9: {
                previewStreamId = (String)value;
                break;
            }
            case 10: {
                // The cast does no numeric conversion, so passing a Long for field 10 throws
                // ClassCastException instead of narrowing it.
                status = (Integer)value;
                break;
            }
            case 11: {
                endReason = (String)value;
                break;
            }
            case 12: {
                // Field 12 needs a Long; an Integer such as 5 throws ClassCastException here
                // instead of widening.
                version = (Long)value;
                break;
            }
        }
    }
}

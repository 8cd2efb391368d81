/*
 * Holds the layout settings of a live stream as public boxed fields, each tagged with the number
 * that decode uses to fill it. Each decode call assigns one field, so a full object is built by
 * calling decode once per received field, and any field never passed stays null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class MoziConfLiveLayoutSettingModel implements Marshal {
    @FieldId(1)
    public String mode;

    @FieldId(2)
    public String smallWindowPosition;

    @FieldId(3)
    public Integer gridCount;

    @FieldId(4)
    public Boolean enableVadBox;

    @FieldId(5)
    public List<MoziConfLiveUserPanelModel> panelList;

    @FieldId(6)
    public String screenOrientation;

    @Override
    public final void decode(int fieldId, Object value){
        switch (fieldId) {
            case 1: {
                mode = (String)value;
                break;
            }
            case 2: {
                smallWindowPosition = (String)value;
                break;
            }
            case 3: {
                gridCount = (Integer)value;
                break;
            }
            case 4: {
                enableVadBox = (Boolean)value;
                break;
            }
            case 5: {
                // The cast to List is unchecked, so element types are not verified here; a wrong
                // element type only fails later, when an element is read as
                // MoziConfLiveUserPanelModel.
                panelList = (List<com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveUserPanelModel>)value;
                break;
            }
            case 6: {
                screenOrientation = (String)value;
                break;
            }
        }
    }
}

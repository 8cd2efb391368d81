/*
 * Holds toolbar scene settings decoded from an IDL message. decode is called with each field's
 * numeric id, matching the FieldId annotations, and casts the value into the matching field.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.idl.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class SceneSettingsModel implements Marshal {

    @FieldId(1)
    public Integer toolbarSwitch;

    @FieldId(2)
    public Integer toolbarStatus;

    @FieldId(3)
    public String toolbarSettingUrl;

    @FieldId(4)
    public Integer otoToolbarGlobalSwitch;

    @Override
    public void decode(int i, Object fieldValue) {
        switch (i) {
            case 1:
                this.toolbarSwitch = (Integer) fieldValue;
                break;
            case 2:
                this.toolbarStatus = (Integer) fieldValue;
                break;
            case 3:
                this.toolbarSettingUrl = (String) fieldValue;
                break;
            case 4:
                this.otoToolbarGlobalSwitch = (Integer) fieldValue;
                break;
            // Unknown ids are ignored and leave the fields as they were, which is null unless set
            // before.
            default:
                break;
        }
    }
}

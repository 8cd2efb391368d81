/*
 * Carries the floating-button response of LwpGroupIService.queryFloatingBtn: an id, static and gif
 * icon URLs, a redirect URL and an app name. decode fills each of these from its @FieldId number.
 */
package com.alibaba.android.dingtalkim.plugin.impl.education.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class FloatingBtnVO implements Marshal {
    @FieldId(1)
    public String id;
    @FieldId(2)
    public String iconUrl;
    @FieldId(3)
    public String redirectUrl;
    @FieldId(4)
    public String appName;
    @FieldId(5)
    public String gifIconUrl;

    @Override
    public final void decode(int fieldId, Object value) {
        // Ids other than 1 to 5 are ignored, and a non-String value throws ClassCastException.
        switch (fieldId) {
            case 1:
                this.id = (String)value;
                break;
            case 2:
                this.iconUrl = (String)value;
                break;
            case 3:
                this.redirectUrl = (String)value;
                break;
            case 4:
                this.appName = (String)value;
                break;
            case 5:
                this.gifIconUrl = (String)value;
                break;
            default:
                break;
        }
    }
}

package com.alibaba.android.teleconf.sdk.idl.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * A push of a conference's flash sharing: its namespace ("flashSharingCollab" for the sharing
 * itself, "flashSharingNotification" for notices), the event (START, RESTART, COMPETE, END, ...)
 * and the sharing's content as JSON.
 */
public final class FlashSharingCommonPushModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String eventNamespace;

    @FieldId(3)
    public String eventName;

    @FieldId(4)
    public String content;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                eventNamespace = (String) value;
                break;
            case 3:
                eventName = (String) value;
                break;
            case 4:
                content = (String) value;
                break;
            default:
                break;
        }
    }
}

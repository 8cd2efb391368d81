package com.alibaba.lightapp.runtime.coop.commonreddot.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * The common red dot's card of one app as the server syncs it: the business it belongs to, the app,
 * the card's content and its version.
 */
public final class AppCardInfo implements Marshal {
    @FieldId(1)
    public Long bizType;
    @FieldId(2)
    public String appKey;
    @FieldId(3)
    public String content;
    @FieldId(4)
    public Long version;

    @Override
    public final void decode(int fd, Object value) {
        switch (fd) {
            case 1:
                this.bizType = (Long) value;
                break;
            case 2:
                this.appKey = (String) value;
                break;
            case 3:
                this.content = (String) value;
                break;
            case 4:
                this.version = (Long) value;
                break;
            default:
                break;
        }
    }
}

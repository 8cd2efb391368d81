package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * The version of the person's @-me status (sync stream "3", type 1022).
 */
public final class UpdateAtMeStatusModel implements Marshal {
    @FieldId(1)
    public Long cursor;

    @Override
    public final void decode(int fd, Object value) {
        switch (fd) {
            case 1:
                this.cursor = (Long) value;
                break;
            default:
                break;
        }
    }
}

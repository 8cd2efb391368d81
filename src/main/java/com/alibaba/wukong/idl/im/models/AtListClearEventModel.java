package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * The server's word that the person cleared their @ list, at a time (sync stream "3", type 1025).
 */
public final class AtListClearEventModel implements Marshal {
    @FieldId(1)
    public Long createAt;

    @Override
    public final void decode(int fd, Object value) {
        switch (fd) {
            case 1:
                this.createAt = (Long) value;
                break;
            default:
                break;
        }
    }
}

/*
 * Log upload request holding a domain and a data string, sent through VlogService.postLog; decode
 * maps each incoming value by FieldId number and skips ids that match no field.
 */
package com.alibaba.wukong.openav.internal.channel.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class PostLogModel implements Marshal {
    /**
     * 上传日志的domain
     */
    @FieldId(1)
    public String domain;

    /**
     * 上传日志data值
     */
    @FieldId(2)
    public String data;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.domain = (String) value; break;
            case 2: this.data = (String) value; break;
        }
    }
}

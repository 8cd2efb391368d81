/*
 * Request model carrying a domain and a device id; decode assigns each incoming value to the field
 * whose FieldId matches and leaves fields unchanged for unknown ids.
 */
package com.alibaba.wukong.openav.internal.channel.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class AudioBulkDelayModel implements Marshal {
    @FieldId(1)
    public String domain;

    /**
     * 设备id
     */

    @FieldId(2)
    public String deviceId;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.domain = (String) value; break;
            case 2: this.deviceId = (String) value; break;
        }
    }
}

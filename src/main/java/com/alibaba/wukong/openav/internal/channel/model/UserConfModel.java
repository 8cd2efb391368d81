/*
 * User configuration request describing the client's domain, OS, SDK version, device id, network
 * type and params, sent by VadminIService.getUserConfig. decode casts the value for FieldIds 1 to
 * 6 to String, and unknown ids change nothing.
 */
package com.alibaba.wukong.openav.internal.channel.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class UserConfModel implements Marshal {
    @FieldId(1)
    public String domain;
    @FieldId(2)
    public String os;
    @FieldId(3)
    public String sdkVersion;
    @FieldId(4)
    public String deviceId;
    @FieldId(5)
    public String netType;
    @FieldId(6)
    public String params;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.domain = (String) value; break;
            case 2: this.os = (String) value; break;
            case 3: this.sdkVersion = (String) value; break;
            case 4: this.deviceId = (String) value; break;
            case 5: this.netType = (String) value; break;
            case 6: this.params = (String) value; break;
            default: break;
        }
    }
}

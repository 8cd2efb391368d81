/*
 * Route lookup request with a domain, a call id and a JSON message string, sent through
 * VadminIService.getRoute; decode maps FieldIds 1 to 3 onto these fields and ignores other ids.
 */
package com.alibaba.wukong.openav.internal.channel.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class RouteModel implements Marshal {
    /**
     * 请求getroute的domain
     */
    @FieldId(1)
    public String domain;

    /**
     * getroute请求call id.
     */
    @FieldId(2)
    public String callId;

    @FieldId(3)
    public String jsonMsg;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.domain = (String) value; break;
            case 2: this.callId = (String) value; break;
            case 3: this.jsonMsg = (String) value; break;
        }
    }
}

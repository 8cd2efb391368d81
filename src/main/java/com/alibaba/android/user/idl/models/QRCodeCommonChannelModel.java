package com.alibaba.android.user.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** What a scanned qr code's page is told through the common channel: its info. */
public class QRCodeCommonChannelModel implements Marshal {
    @FieldId(1)
    public String info;

    @Override
    public void decode(int id, Object o) {
        if (id == 1) {
            info = (String) o;
        }
    }
}

/*
 * Card extension with the same layout as the bottom tools one, a list of extension items in field
 * 1, used as field 3 of LiveRoomCustomExtensionModel.
 */
package com.alibaba.android.dingtalk.live.idl.models.open;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class LiveRoomCardExtensionModel implements Marshal {
    @FieldId(value = 1)
    public List<LiveRoomCustomExtensionItemModel> extensions;

    @Override
    public final void decode(int type, Object value) {
        if (type == 1) {
            this.extensions = (List) value;
        }
    }
}

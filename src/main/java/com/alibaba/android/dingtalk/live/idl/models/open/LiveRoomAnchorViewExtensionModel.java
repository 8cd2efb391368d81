/*
 * Anchor view extension pairing one LiveRoomCustomExtensionItemModel (field 1) with an
 * enableAnchorRelation flag (field 2); it is itself field 1 of LiveRoomCustomExtensionModel.
 */
package com.alibaba.android.dingtalk.live.idl.models.open;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class LiveRoomAnchorViewExtensionModel implements Marshal {
    @FieldId(value = 2)
    public Boolean enableAnchorRelation;
    @FieldId(value = 1)
    public LiveRoomCustomExtensionItemModel extension;

    @Override
    public final void decode(int type, Object value) {
        if (type == 1) {
            this.extension = (LiveRoomCustomExtensionItemModel) value;
        } else if (type == 2) {
            this.enableAnchorRelation = (Boolean) value;
        }
    }
}

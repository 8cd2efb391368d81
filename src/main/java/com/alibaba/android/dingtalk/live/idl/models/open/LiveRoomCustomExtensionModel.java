/*
 * Top of the live room extension tree: field 1 holds the anchor view extension, field 2 the bottom
 * tools extension and field 3 the card extension, each carrying LiveRoomCustomExtensionItemModel
 * entries.
 */
package com.alibaba.android.dingtalk.live.idl.models.open;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class LiveRoomCustomExtensionModel implements Marshal {
    @FieldId(value = 1)
    public LiveRoomAnchorViewExtensionModel anchorViewExtension;
    @FieldId(value = 2)
    public LiveRoomBottomToolsExtensionModel bottomToolsExtension;
    @FieldId(value = 3)
    public LiveRoomCardExtensionModel cardExtension;

    @Override
    public final void decode(int type, Object value) {
        // Each value must already be the decoded nested model; decode only casts and stores it, so
        // fields never sent stay null.
        if (type == 1) {
            this.anchorViewExtension = (LiveRoomAnchorViewExtensionModel) value;
        } else if (type == 2) {
            this.bottomToolsExtension = (LiveRoomBottomToolsExtensionModel) value;
        } else if (type == 3) {
            this.cardExtension = (LiveRoomCardExtensionModel) value;
        }
    }
}

/*
 * One extension item with nine fields, four Integers and five Strings, set by decode from field
 * numbers 1 to 9; it is the element type used by the anchor view, bottom tools and card
 * extensions.
 */
package com.alibaba.android.dingtalk.live.idl.models.open;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class LiveRoomCustomExtensionItemModel implements Marshal {
    @FieldId(value = 8)
    public String bizType;
    @FieldId(value = 5)
    public String content;
    @FieldId(value = 6)
    public Integer extType;
    @FieldId(value = 3)
    public String iconMediaId;
    @FieldId(value = 7)
    public String jumpUrl;
    @FieldId(value = 9)
    public Integer number;
    @FieldId(value = 2)
    public Integer slotId;
    @FieldId(value = 4)
    public String title;
    @FieldId(value = 1)
    public Integer zoneId;

    @Override
    public final void decode(int type, Object value) {
        // Cases run in FieldId order, which differs from the alphabetical field layout: for
        // example, field 1 is zoneId and field 9 is number, both Integers, while field 8 is the
        // String bizType. An Integer field given a Long makes its cast throw.
        switch (type) {
            case 1:
                this.zoneId = (Integer) value;
                return;
            case 2:
                this.slotId = (Integer) value;
                return;
            case 3:
                this.iconMediaId = (String) value;
                return;
            case 4:
                this.title = (String) value;
                return;
            case 5:
                this.content = (String) value;
                return;
            case 6:
                this.extType = (Integer) value;
                return;
            case 7:
                this.jumpUrl = (String) value;
                return;
            case 8:
                this.bizType = (String) value;
                return;
            case 9:
                this.number = (Integer) value;
                return;
            default:
                return;
        }
    }
}

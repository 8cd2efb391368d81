package unnamed;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemStyleInterface;

/** An ordinary row of an action sheet: plain dark text. */
public final class ActionSheetStyle implements DtActionSheetItemStyleInterface {
    @Override
    public int getTextColor() {
        return 0xFF171A1D;
    }
}

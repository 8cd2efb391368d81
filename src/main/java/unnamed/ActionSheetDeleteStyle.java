package unnamed;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemStyleInterface;

/**
 * A destructive action of an action sheet: red text.
 */
public class ActionSheetDeleteStyle implements DtActionSheetItemStyleInterface {
    @Override
    public int getTextColor() {
        return 0xFFFF3B30;
    }
}

package unnamed;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemStyleInterface;

/**
 * A title row of an action sheet: grey text.
 */
public class ActionSheetTextStyle implements DtActionSheetItemStyleInterface {
    @Override
    public int getTextColor() {
        return 0xFF888888;
    }
}

package unnamed;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemStyleInterface;

/**
 * The cancel row of an action sheet: plain dark text.
 */
public class ActionSheetCancelStyle implements DtActionSheetItemStyleInterface {
    @Override
    public int getTextColor() {
        return 0xFF171A1D;
    }
}

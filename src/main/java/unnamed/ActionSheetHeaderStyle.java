package unnamed;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemStyleInterface;

/** The header row of an action sheet (whom the sheet is about): grey text. */
public final class ActionSheetHeaderStyle implements DtActionSheetItemStyleInterface {
    @Override
    public int getTextColor() {
        return 0xFF858687;
    }
}

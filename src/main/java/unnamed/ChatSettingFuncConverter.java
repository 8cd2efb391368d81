package unnamed;

import com.alibaba.android.dingtalkim.setting.settingfunc.ConversationSettingFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the setting function names of a chat's bottom panel into {@link ConversationSettingFunc}s;
 * a name no function has is dropped.
 */
public final class ChatSettingFuncConverter {
    private ChatSettingFuncConverter() {
    }

    public static List<ConversationSettingFunc> convert(List<String> names) {
        List<ConversationSettingFunc> funcs = new ArrayList<ConversationSettingFunc>();
        if (names == null) {
            return funcs;
        }
        for (String name : names) {
            for (ConversationSettingFunc func : ConversationSettingFunc.values()) {
                if (func.name().equals(name)) {
                    funcs.add(func);
                }
            }
        }
        return funcs;
    }
}

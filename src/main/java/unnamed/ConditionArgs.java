package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The arguments of a config condition (as "matchChatType"'s chat kinds), without empty ones. */
public final class ConditionArgs {
    private final List<String> values;

    private ConditionArgs(List<String> values) {
        this.values = values;
    }

    public static ConditionArgs parse(String[] args) {
        List<String> values = new ArrayList<>();
        if (args != null) {
            for (String arg : args) {
                if (!TextUtils.isEmpty(arg)) {
                    values.add(arg.trim());
                }
            }
        }
        return new ConditionArgs(values);
    }

    public List<String> getValues() {
        return Collections.unmodifiableList(values);
    }
}

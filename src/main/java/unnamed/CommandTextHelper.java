package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.dingtalk.nest.slash_command.NestCommandModel;
import com.dingtalk.nest.slash_command.NestI18nModel;

import java.util.ArrayList;

/**
 * Texts of the slash commands: a command's name in the person's language, the words of a command line, and
 * where the input stands in the chat.
 */
public final class CommandTextHelper {
    private CommandTextHelper() {
    }

    /** The command's name in the person's language, else in the other one; "" when it has none. */
    public static String getCommandName(NestCommandModel model) {
        NestI18nModel name = model == null ? null : model.getCommandName();
        if (name == null) {
            return "";
        }
        String first = ActivityUtils2.isChinese() ? name.getZhCn() : name.getEnUs();
        String second = ActivityUtils2.isChinese() ? name.getEnUs() : name.getZhCn();
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        return second == null ? "" : second;
    }

    /** The words of a command line, without the empty ones that repeated or trailing spaces leave. */
    public static ArrayList<String> toParamList(String[] words) {
        ArrayList<String> params = new ArrayList<String>();
        for (String word : words) {
            if (!TextUtils.isEmpty(word)) {
                params.add(word);
            }
        }
        return params;
    }

    /** The view's top within the ancestor (both on screen). */
    public static float getRelativeY(View view, View ancestor) {
        int[] viewLocation = new int[2];
        int[] ancestorLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        ancestor.getLocationOnScreen(ancestorLocation);
        return viewLocation[1] - ancestorLocation[1];
    }
}

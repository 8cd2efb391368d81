package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

/**
 * Opens the task module's pages. The task module is not part of this program
 * (TaskInterface.isReady answers no), so the to-do creation is only logged.
 */
public final class TodoNavigator {
    private TodoNavigator() {
    }

    public static void navToCreateTodo(Activity activity, Conversation conversation) {
        Logger4.log("TodoNavigator", "navToCreateTodo: the task module is not part of this program");
    }
}

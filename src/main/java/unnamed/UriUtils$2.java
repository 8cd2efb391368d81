package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

public final class UriUtils$2 extends ApiCallback2 {
    final /* synthetic */ Activity activity;

    public UriUtils$2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        Conversation conv = (Conversation) o;
        if (conv == null) {
            Logger4.log("UriUtils", "nav2CreateTodo conv not exist");
        } else {
            TodoNavigator.navToCreateTodo(this.activity, conv);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger4.logParts("UriUtils", new String[]{"nav2CreateTodo exception, code:", code, ", reason:", reason});
        ActivityUtils2.handleError(code, reason);
    }
}

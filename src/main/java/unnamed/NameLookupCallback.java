/*
 * Receives the plugin's name lookup for one row and hands the result to MainHandler4 as a
 * runnable. Success posts BindNameRunnable with the name info; failure posts FallbackNameRunnable.
 * Both runnables compare the profile uid with the holder's current uid before touching the row.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;

final class NameLookupCallback implements Callback {
    final LiveMemberListAdapter.ViewHolder holder;
    final UserProfileObject profile;

    NameLookupCallback(LiveMemberListAdapter.ViewHolder viewHolder, UserProfileObject userProfileObject) {
        this.holder = viewHolder;
        this.profile = userProfileObject;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A null result is passed on, and BindNameRunnable then falls back to the profile nick.
        UserNameInfo userNameInfo = (UserNameInfo) obj;
        MainHandler4.getInstance().post(new BindNameRunnable(this, userNameInfo));
    }

    @Override
    public final void onException(String code, String reason) {
        MainHandler4.getInstance().post(new FallbackNameRunnable(this));
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}

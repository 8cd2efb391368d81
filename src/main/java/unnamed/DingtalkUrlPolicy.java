/*
 * Dispatcher policy that turns DingTalk URL handling on by always returning true.
 */
package unnamed;

import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;

public class DingtalkUrlPolicy implements MdUrlDispatcher.UrlDispatcherPolicy {
    @Override
    public boolean enableDingtalkUrl() {
        return true;
    }
}

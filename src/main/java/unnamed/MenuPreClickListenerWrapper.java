/*
 * Wraps a MenuOnPreClickListener so an action interceptor can claim a pre-click first. A claimed
 * item is reported as handled and never reaches the delegate.
 */
package unnamed;

import com.alibaba.android.dingtalkim.menu.extensionpoint.ChatMenuExtensions;
import com.alibaba.android.dingtalkim.views.menu.MenuOnPreClickListener;

public final class MenuPreClickListenerWrapper implements MenuOnPreClickListener {

    private MenuOnPreClickListener delegate;
    private ChatMenuExtensions extensions = new ChatMenuExtensions();

    public MenuPreClickListenerWrapper(MenuOnPreClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean onPreClick(MenuItem2 item) {
        ChatMenuExtensions.ActionInterceptor actionInterceptor = extensions.getActionInterceptor();
        if (actionInterceptor != null && actionInterceptor.interceptAction(item)) {
            Logger.info("", " chat menu handler intercepted, " + (item == null ? "" : item.text));
            return true;
        }

        // Returns true when intercepted. Otherwise it returns the delegate's answer, or false when
        // there is no delegate.
        return delegate != null && delegate.onPreClick(item);
    }
}

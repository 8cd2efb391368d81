/*
 * Wraps a View.OnClickListener so an action interceptor can consume a click. On each click the
 * interceptor is asked about a new MenuItem2 of menuType, and a consumed click never reaches the
 * delegate.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkim.menu.extensionpoint.ChatMenuExtensions;

public final class ClickListenerWrapper implements View.OnClickListener {

    private View.OnClickListener delegate;
    private ChatMenuExtensions extensions = new ChatMenuExtensions();
    /**
     * Set to 1 and never reassigned inside this class, so every click is offered as type 1.
     */
    private int menuType = 1;


    public ClickListenerWrapper(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        ChatMenuExtensions.ActionInterceptor actionInterceptor = extensions.getActionInterceptor();
        // The interceptor is consulted even when delegate is null.
        if (actionInterceptor != null && actionInterceptor.interceptAction(new MenuItem2(menuType, 0))) {
            Logger.info("", " chat OnClickListenerWrapper intercepted");
            return;
        }
        if (delegate != null) {
            delegate.onClick(v);
        }

    }
}

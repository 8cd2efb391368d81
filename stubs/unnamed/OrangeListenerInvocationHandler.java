// Stand-in for the maker's privacy SDK's bridge to an Orange listener, which can't be had: a call
// on the listener proxy with the namespace first is handed to the store's listener.
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class OrangeListenerInvocationHandler implements InvocationHandler {
    private final PrivacyDoubleListStore.Listener listener;

    public OrangeListenerInvocationHandler(PrivacyDoubleListStore.Listener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (args != null && args.length > 0 && args[0] instanceof String) {
            listener.onConfigUpdate((String) args[0]);
            PrivacyDoubleListHelper.orangeListenerFinished = true;
        }
        return null;
    }
}

/*
 * Wraps one reflective call of a plugin action method as a Runnable, passing the request
 * parameters and the bridge context as its two arguments. Any throwable from the call, including
 * an exception the action itself throws, is printed and then reported through the context as a
 * kept error with code 2 and the throwable's message.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

public final class ActionDispatcher$1 implements Runnable {
    final BridgeActionContext context;
    final UniPlugin plugin;
    final Method method;
    final JSONObject params;
    final ActionDispatcher dispatcher;

    public ActionDispatcher$1(final ActionDispatcher dispatcher,
                       final UniPlugin localAction,
                       final Method validatePluginActionPackage,
                       final JSONObject params,
                       final BridgeActionContext actionContext) {
        this.dispatcher = dispatcher;
        this.plugin = localAction;
        this.method = validatePluginActionPackage;
        this.params = params;
        this.context = actionContext;
    }

    @Override
    public final void run() {
        try {
            this.method.invoke(this.plugin, new Object[]{this.params, this.context});
        } catch (Throwable e) {
            e.printStackTrace();
            // Because keep is passed, BridgeResult uses 2 itself as resultCode rather than the
            // generic error code 1.
            this.context.errorWithKeep(2, e.getMessage());
        }
    }
}

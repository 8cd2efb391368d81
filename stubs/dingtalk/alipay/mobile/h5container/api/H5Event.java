// Stands in for the mini-app web container's (nebula) event: an action a page sends to the container's
// plug-ins (the render engine that sends them is not in the program). The container's library names its
// members by letters, as its callers read them: a the action, b the target that sent it (a page),
// e its parameters; a() the screen it came from, b() the page.
package dingtalk.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5Event {

    /** Why an event was refused. */
    public enum Error {
        NONE, INVALID_PARAM, UNKNOWN_ERROR, FORBIDDEN
    }

    public String a;
    public Object b;
    public JSONObject e;
    private final Activity activity;

    public H5Event(String action, Object target, JSONObject param, Activity activity) {
        this.a = action;
        this.b = target;
        this.e = param;
        this.activity = activity;
    }

    public Activity a() {
        return activity;
    }

    public H5Page b() {
        return b instanceof H5Page ? (H5Page) b : null;
    }
}

/*
 * Holds one action request: its name, its JSON parameters, and an activity that the constructor
 * leaves null.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public final class ActionRequest2 {
    public Activity activity;
    public String name;
    public JSONObject params;

    public ActionRequest2(String name, JSONObject params) {
        this.name = name;
        this.params = params;
    }
}

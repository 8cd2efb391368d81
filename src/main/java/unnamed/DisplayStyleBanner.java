/*
 * Wraps a ContentDisplayStyleObject in a CircleFeedAdapter, passing the activity, key and scene
 * with 0 and null for the other constructor arguments.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;

public final class DisplayStyleBanner extends CircleFeedAdapter {
    public DisplayStyleBanner(Activity activity, String key, ContentDisplayStyleObject data, int scene) {
        super(activity, key, 0, data, scene, null);
    }
}

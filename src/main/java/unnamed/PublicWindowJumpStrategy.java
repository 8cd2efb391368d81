package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.avbase.scene.IFloatWindowBack2LargeViewStrategy;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/** A public live (or a classroom opened from a link) goes back from the float window to the page its link names. */
public class PublicWindowJumpStrategy implements IFloatWindowBack2LargeViewStrategy {
    @Override
    public void back2LargeView(String cid, String jumpExtra, Bundle extras) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || TextUtils.isEmpty(jumpExtra)) {
            LogHelper.logLive("back2LargeView: no activity or link");
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(jumpExtra);
    }
}

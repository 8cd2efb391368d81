package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.avbase.scene.IFloatWindowBack2LargeViewStrategy;
import com.alibaba.android.dingtalkim.base.IMInterface;

/** A group live goes back from the float window to its chat, where it is watched. */
public class DefaultWindowJumpStrategy implements IFloatWindowBack2LargeViewStrategy {
    @Override
    public void back2LargeView(String cid, String jumpExtra, Bundle extras) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            LogHelper.logLive("back2LargeView: no activity");
            return;
        }
        IMInterface.getInstance().openChat(activity, cid, extras, true);
    }
}

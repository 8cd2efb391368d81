package unnamed;

import com.alibaba.android.avbase.scene.ILiveSceneView;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;

/** A scene view that shows the live's interaction (comments, praise) and follows its settings. */
public interface InteractionSceneView extends ILiveSceneView {
    void updateSettingStatus(LiveInteractionSettingObject setting);
}

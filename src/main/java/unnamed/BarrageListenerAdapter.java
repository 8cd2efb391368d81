package unnamed;

import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;
import com.alibaba.android.avbase.idl.model.ListRoomActivePluginsRspModel;
import com.alibaba.android.avbase.plugin.interaction.IInteractionRoomCallback;

/** An interaction room callback that does nothing; listeners override what they need. */
public class BarrageListenerAdapter implements IInteractionRoomCallback {
    public void onEnterRoomSuccess(EnterInteractionRoomRspModel model) {
    }

    public void onGetInteractionPluginInfo(ListRoomActivePluginsRspModel model) {
    }
}

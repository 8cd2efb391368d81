/*
 * Reacts to the interaction room that publishLive subscribes to. On entering the room it switches
 * the view's barrage degrade mode. On plugin info it hands the punch model to the punch presenter,
 * if one exists.
 */
package unnamed;

import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;
import com.alibaba.android.avbase.idl.model.ListRoomActivePluginsRspModel;

final class InteractionRoomListener extends BarrageListenerAdapter {
    final LiveAnchorPresenter presenter;

    InteractionRoomListener(LiveAnchorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEnterRoomSuccess(EnterInteractionRoomRspModel rspModel) {
        super.onEnterRoomSuccess(rspModel);
        boolean isDegradeOfSlowGrow = BarrageManager.isBarrageDegraded(rspModel);
        // The barrage is degraded when either the room response or the gray switch asks for it, so
        // a false from one source cannot undo a true from the other.
        boolean isBarrageDegrade = isDegradeOfSlowGrow || LiveGrayUtils.isLiveCommentDegraded();
        presenter.view.handleBarrageDegrade(isBarrageDegrade);
    }

    @Override
    public void onGetInteractionPluginInfo(ListRoomActivePluginsRspModel rspModel) {
        super.onGetInteractionPluginInfo(rspModel);
        if (rspModel != null && presenter.punchPresenter != null) {
            presenter.punchPresenter.setPunchSourceModel(rspModel.punchModel);
        }
    }
}

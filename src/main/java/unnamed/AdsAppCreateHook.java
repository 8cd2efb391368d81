package unnamed;

import com.alibaba.android.dingtalk.ads.base.models.AdsPositionsObject;
import com.alibaba.android.dingtalk.ads.server.AdsServer;

/**
 * The ads module's start with the application: loads the stored positions and takes the ones the
 * ads service delivers to the signed-in person.
 */
public final class AdsAppCreateHook {
    public AdsAppCreateHook() {
        AdsWidgetHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                AdsManager manager = AdsManager.getInstance();
                manager.refresh();
                manager.updateByObjects(AdsPositionsObject.fromIDLModel(
                        AdsServer.get().pullPositions(AppContextHolder3.getInstance().account.getCurrentUid())));
            }
        });
    }
}

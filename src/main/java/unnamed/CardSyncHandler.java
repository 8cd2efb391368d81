/*
 * Handles dynamic card data from the sync stream with type SYNC_A, topic "65" and data code 65001,
 * the same topic the badge handler uses. The constructor registers a listener whose onTooLong2
 * acks the callback and, while the switch is on, runs a CardTooLongTask on the "app_card" thread
 * pool. onReceived acks each push, converts the AppCardInfo list and passes the cards to
 * CardInfoManager.handleCardInfoPush. The switch is checked after the ack on both paths, so data
 * received while it is off is acknowledged and discarded.
 */
package unnamed;

import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppCardInfoObject;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.coop.commonreddot.idl.AppCardInfo;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncEventListener;
import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;

import java.util.Collection;
import java.util.List;

/**
 * 动态卡片流式同步的处理类
 * 
 */
public final class CardSyncHandler extends SyncDataHandler<AppCardInfo> {
    
    /**
     * Each instance holds and registers its own listener, so building several handlers adds
     * several listeners.
     */
    private SyncEventListener listener;

    public CardSyncHandler() {
        super(SyncType.SYNC_A, "65", 65001, AppCardInfo.class);
        
        // The field is always null at this point in the constructor, so registration happens for
        // every instance.
        if (listener == null) {
            listener = new SyncEventListener() {

                @Override
                public final void onTooLong2(SyncAck ack) {
                    // The ack is sent before the switch check, so it is sent even when no task
                    // runs.
                    if (ack != null) {
                        ack.success();
                    }
                    
                    AppLogger.log("app_badge", "AppCardSyncHandler", "[Card] AppCardSyncHandler tooLong2");
                    CardInfoManager cardInfoManager = CardInfoManager.getInstance();
                    if (BadgeCardConverter.isSwitchOff()) {
                        AppLogger.log("app_badge", "AppCardInfoManager", "[CM] onCardInfoTooLong2 return for close switch");
                        return;
                    }

                    // The task receives the manager singleton and runs on the "app_card" pool,
                    // which is separate from the badge pool.
                    CardTooLongTask task = new CardTooLongTask(cardInfoManager);
                    ActivityUtils2.getThreadPool("app_card").start(task);
                }
            };
            
            SyncService.getInstance().addStreamEventListener(SyncType.SYNC_A, "65", listener);
        }
        
        AppLogger.log("app_badge", "AppCardSyncHandler", "[Card] AppCardSyncHandler init");
    }
    
    @Override
    public final void onReceived(List<AppCardInfo> dataList, SyncAck ack) {
        // The warm-up runs on every push, including empty ones.
        LightAppWarmer.warmUp();
        
        if (ack != null) {
            ack.success();
        }
        
        // The raw Collection cast matches the parameter type of CollectionUtils2.isEmpty.
        if (CollectionUtils2.isEmpty((Collection)dataList)) {
            AppLogger.log("app_badge", "AppCardSyncHandler", "[Card] onReceived push, empty list");
            return;
        }
        
        // 转成AppCardInfoObject对象
        AppLogger.log("app_badge", "AppCardSyncHandler", CommonUtils.getAppendString("[Card] onReceived push, size:", dataList.size()));
        CardInfoManager cardInfoManager = CardInfoManager.getInstance();
        List<AppCardInfoObject> cardInfoObjects = BadgeCardConverter.toCardObjects(dataList);
        // Conversion may drop every element, and then nothing is forwarded.
        if (CollectionUtils2.isEmpty((Collection)cardInfoObjects)) {
            return;
        } else {
            // 如果开关未打开，就不处理
            if (BadgeCardConverter.isSwitchOff()) {
                AppLogger.log("app_badge", "AppCardInfoManager", "[CM] receiveCardInfoPush return for close switch");
                return;
            }
            // Reached only with a non-empty converted list while the switch is on.
            cardInfoManager.handleCardInfoPush(cardInfoObjects);
        }
    }

}

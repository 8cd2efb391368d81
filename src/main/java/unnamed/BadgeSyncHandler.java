/*
 * Handles badge data from the sync stream with type SYNC_A, topic "65" and data code 65000. The
 * constructor registers a stream listener whose onTooLong2 acks the callback and, unless the
 * shared switch is off, runs a BadgeTooLongTask on the "app_badge" thread pool. onReceived acks
 * each push, converts the AppBadgeInfo list into badge objects and passes them to
 * BadgeInfoManager.handleBadgeInfoPush. On both paths the switch is checked only after the ack, so
 * data that arrives while the switch is off is acknowledged and then dropped.
 */
package unnamed;

import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppBadgeInfoObject;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.coop.commonreddot.idl.AppBadgeInfo;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncEventListener;
import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;

import java.util.Collection;
import java.util.List;

/**
 * 角标流式同步的处理类
 * 
 */
public final class BadgeSyncHandler extends SyncDataHandler<AppBadgeInfo> {
    
    /**
     * The listener is held per instance, so every handler that is constructed registers its own
     * listener with SyncService.
     */
    private SyncEventListener listener;

    public BadgeSyncHandler() {
        super(SyncType.SYNC_A, "65", 65000, AppBadgeInfo.class);
        
        // Inside the constructor the field is still null, so this branch runs for every new
        // instance.
        if (listener == null) {
            listener = new SyncEventListener() {

                @Override
                public final void onTooLong2(SyncAck ack) {
                    // The ack is sent before the switch check, so the callback is confirmed even
                    // when no task is started.
                    if (ack != null) {
                        ack.success();
                    }
                    
                    AppLogger.log("app_badge", "AppBadgeSyncHandler", "[Badge] AppBadgeSyncHandler tooLong2");
                    BadgeInfoManager badgeInfoManager = BadgeInfoManager.getInstance();
                    if (BadgeCardConverter.isSwitchOff()) {
                        AppLogger.log("app_badge", "AppBadgeInfoManager", "[BM] onBadgeInfoTooLong2 return for close switch");
                        return;
                    }

                    // The task gets the manager singleton and runs off the caller's thread on the
                    // "app_badge" pool.
                    BadgeTooLongTask task = new BadgeTooLongTask(badgeInfoManager);
                    ActivityUtils2.getThreadPool("app_badge").start(task);
                }
            };
            
            // The listener is registered under the same type and topic that are passed to super.
            SyncService.getInstance().addStreamEventListener(SyncType.SYNC_A, "65", listener);
        }
        
        AppLogger.log("app_badge", "AppBadgeSyncHandler", "[Badge] AppBadgeSyncHandler init");
    }
    
    @Override
    public final void onReceived(List<AppBadgeInfo> dataList, SyncAck ack) {
        // The warm-up runs first on every push, including empty ones.
        LightAppWarmer.warmUp();
        
        if (ack != null) {
            ack.success();
        }
        
        // The list is cast to a raw Collection to fit the parameter type of
        // CollectionUtils2.isEmpty.
        if (CollectionUtils2.isEmpty((Collection)dataList)) {
            AppLogger.log("app_badge", "AppBadgeSyncHandler", "[Badge] onReceived push, empty list");
            return;
        }
        
        // 转成AppBadgeInfoObject对象
        AppLogger.log("app_badge", "AppBadgeSyncHandler", CommonUtils.getAppendString("[Badge] onReceived push, size:", dataList.size()));
        BadgeInfoManager badgeInfoManager = BadgeInfoManager.getInstance();
        List<AppBadgeInfoObject> badgeInfoObjects = BadgeCardConverter.toBadgeObjects(dataList);
        // Conversion can drop every item, and in that case nothing is forwarded.
        if (CollectionUtils2.isEmpty((Collection)badgeInfoObjects)) {
            return;
        } else {
            // 如果开关未打开，就不处理
            if (BadgeCardConverter.isSwitchOff()) {
                AppLogger.log("app_badge", "AppBadgeInfoManager", "[BM] receiveBadgeInfoPush return for close switch");
                return;
            }
            // This point is reached only with a non-empty converted list while the switch is on.
            badgeInfoManager.handleBadgeInfoPush(badgeInfoObjects);
        }
    }

}

package com.alibaba.android.teleconf.sdk.observers;

import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.teleconf.sdk.idl.model.FlashSharingCommonPushModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

import unnamed.AckResponder;
import unnamed.MainHandler5;

/**
 * The conference's message center: the flash sharing pushes the server syncs down (stream "73",
 * object 73000) are handed on the main thread to its listeners, as events of type 73000 whose data
 * is the push. The sync handler is registered when the center is first asked for.
 */
public final class ConfMessageCenter {
    public static final int EVENT_FLASH_SHARING = 73000;

    private static volatile ConfMessageCenter instance;

    private final EventCenterAPI eventCenter = new EventCenterAPI();

    public static ConfMessageCenter getInstance() {
        if (instance == null) {
            synchronized (ConfMessageCenter.class) {
                if (instance == null) {
                    instance = new ConfMessageCenter();
                    instance.new FlashSharingSyncHandler();
                }
            }
        }
        return instance;
    }

    public void addEventListener(EventCenterAPI.EventListener listener) {
        eventCenter.registerListener(listener);
    }

    public void removeEventListener(EventCenterAPI.EventListener listener) {
        eventCenter.unregisterListener(listener);
    }

    private final class FlashSharingSyncHandler extends SyncDataHandler<FlashSharingCommonPushModel> {
        FlashSharingSyncHandler() {
            super(SyncType.SYNC_A, "73", EVENT_FLASH_SHARING, FlashSharingCommonPushModel.class);
        }

        @Override
        public void onReceived(final List<FlashSharingCommonPushModel> pushes, SyncAck ack) {
            AckResponder.sendAck(ack);
            if (pushes == null) {
                return;
            }
            MainHandler5.post(new Runnable() {
                @Override
                public void run() {
                    for (FlashSharingCommonPushModel push : pushes) {
                        if (push != null) {
                            // 1: a push
                            eventCenter.dispatch(EVENT_FLASH_SHARING, push, 1);
                        }
                    }
                }
            });
        }
    }
}

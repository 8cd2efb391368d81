/*
 * Delivers system-message pushes for one conference to registered listeners. onStart adds this
 * service to the shared push dispatcher and onDestroy removes it, so both must be called for the
 * handler not to outlive the service. A push is kept only if it is a system-message event whose
 * conference id equals this session's. Its message then goes to every listener.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.MessageService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会议相关消息服务实现类, 处理会议的system message push
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class MessageServiceImpl extends BaseService
        implements MessageService, ConfPushEventDispatcher.ConfPushEventHandler {

    /**
     * Copy-on-write, so dispatch iterates over a snapshot, and a listener may add or remove
     * listeners inside onSystemMessage without breaking the loop.
     */
    private List<MessageService.MessageListener> listeners =
            new CopyOnWriteArrayList<MessageService.MessageListener>();

    private IConfSession confSession;

    public MessageServiceImpl(IConfSession confSession) {
        this.confSession = confSession;
    }

    @Override
    public final void onStart() {
        super.onStart();
        ConfPushEventDispatcher.getInstance().addPushEventHandler(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ConfPushEventDispatcher.getInstance().removePushEventHandler(this);
    }

    @Override
    public final void addMessageListener(MessageService.MessageListener listener) {
        // Null and already-registered listeners are ignored, so each listener is called at most
        // once per message.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public final void removeMessageListener(MessageService.MessageListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public final void onPushEvent(ConfPushEvent newEvent) {
        // event type 5 carries a system message
        if (newEvent == null || newEvent.eventType != 5) {
            return;
        }
        if (!(newEvent instanceof ConfPushEvent.ConfSystemMsgPushEvent)) {
            return;
        }

        final ConfPushEvent.ConfSystemMsgPushEvent systemMsgPush = ActivityHelper3.safeCast(newEvent, ConfPushEvent.ConfSystemMsgPushEvent.class);
        // Pushes for every conference arrive through the one shared dispatcher; those for other
        // conferences are dropped here by comparing conference ids.
        if (systemMsgPush == null || !StringUtils3.isEqual(systemMsgPush.confId, confSession.getConfId())) {
            return;
        }
        for (MessageService.MessageListener listener : listeners) {
            if (listener != null) {
                listener.onSystemMessage(systemMsgPush.message);
            }
        }
    }
}

/*
 * Tracks the live state (LIVING, PAUSE, END) from three sources and reports each change to
 * registered listeners. Live detail data maps a status code onto a state. The first refresh-view
 * action starts a conversation listener for end messages and status changes, and it also registers
 * a PowerMessage listener for stream break and restore notices. Every path goes through
 * changeState, which ignores null and repeated states, calls each listener with the old state, the
 * new state, a source code and extra text, and stores the new state only after that.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.avbase.data.ILiveDataListener;
import com.alibaba.android.avbase.data.LiveDataType;
import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.event.ILiveActionListener;
import com.alibaba.android.avbase.event.LiveAction;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.avbase.state.ILiveStateListener;
import com.alibaba.android.avbase.state.LiveState;
import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 负责直播状态管理
 */
public final class LiveStateManager implements ILiveDataListener, ILiveActionListener {
    /**
     * Copy-on-write lets listeners be added or removed while changeState is looping over them,
     * with no ConcurrentModificationException.
     */
    public final List<ILiveStateListener> stateListeners = new CopyOnWriteArrayList<ILiveStateListener>();

    /**
     * Makes the setup in onLiveAction run once, so repeated refresh actions do not start a second
     * pair of listeners.
     */
    private boolean initialized = false;

    public ConversationListener2 conversationListener;
    public IDataChangedListener<PowerMessage> powerMessageListener;

    /**
     * Starts as INVALID, so the first live-detail status always counts as a change and is
     * delivered.
     */
    public LiveState state = LiveState.INVALID;

    @Override
    public void onLiveData(LiveDataType type, Object data) {
        switch (type) {
            case LIVE_DATA_LIVE_DETAIL:
                LiveDetailObject liveDetailObject = (LiveDetailObject) data;
                if (liveDetailObject == null) {
                    return;
                }

                // 更新直播状态
                if (liveDetailObject.liveInfo == null) {
                    return;
                }
                // Status 2 becomes PAUSE, status 3 becomes END, and every other value, unknown
                // ones included, becomes LIVING. Code 400 marks this source.
                LiveState newState = LiveState.LIVING;
                switch (liveDetailObject.liveInfo.status) {
                    case 2:
                        newState = LiveState.PAUSE;
                        break;
                    case 3:
                        newState = LiveState.END;
                        break;
                }

                if (newState != state) {
                    changeState(newState, 400, "onGetLiveDetail");
                }
                break;
        }
    }

    @Override
    public void onLiveAction(LiveAction action, Object extra) {
        switch (action) {
            case LIVE_ACTION_REFRESH_VIEW:
                if (!initialized) {
                    initialized = true;
                    // A null play object is logged, but setup goes on. The conversation listener
                    // then starts with an empty uuid, and the PowerMessage listener ignores every
                    // message.
                    final LivePlayObject liveStatus = PlayerManager.SingletonHolder.getInstance().getData().playObject;
                    if (liveStatus == null) {
                        LogHelper.logLive("LiveStateManager init playObject null!");
                    }

                    // 启动消息感知链路，监听直播结束的消息
                    conversationListener = new ConversationListener2() {
                        @Override
                        public void onEndMessage(String cid, Message msg) {
                            LogHelper.logLive("receiveEndMessage, action=", cid);
                            // Codes 100 (end message) and 101 (conversation status) tell listeners
                            // which source ended the live.
                            changeState(LiveState.END, 100, "");
                        }

                        @Override
                        public void onConversationStatus(Conversation.ConversationStatus conversationStatus) {
                            if (conversationStatus == null) {
                                return;
                            }
                            LogHelper.logLive("receiveConversationStatus, status=", String.valueOf(conversationStatus));
                            // DISBAND, KICKOUT and QUIT all end the live; other statuses are
                            // ignored.
                            switch (conversationStatus) {
                                case DISBAND:
                                case KICKOUT:
                                case QUIT:
                                    changeState(LiveState.END, 101, "");
                                    break;
                            }
                        }
                    };
                    conversationListener.start();
                    if (liveStatus != null) {
                        conversationListener.start(PlayerManager.SingletonHolder.getInstance().getData().cid, liveStatus.uuid);
                    } else {
                        conversationListener.start(PlayerManager.SingletonHolder.getInstance().getData().cid, "");
                    }

                    // 监听断流和恢复的系统消息
                    powerMessageListener = new IDataChangedListener<PowerMessage>(){
                        @Override
                        public void onDataChanged(PowerMessage msg) {
                            if (msg == null || liveStatus == null) {
                                return;
                            }

                            // Only messages whose topic equals the play object's uuid are handled.
                            if (!TextUtils.equals(msg.topic, liveStatus.uuid)) {
                                return;
                            }

                            // Only type 10002 is parsed, and its payload is decoded with the
                            // platform default charset. A stream break gives PAUSE with code 200,
                            // a restore gives LIVING with code 201, and any other message type
                            // leaves the state as it is.
                            if (msg.type == 10002) {
                                String messageType = PowerMessageUtils.parseLiveSystemMessageType(new String(msg.data));
                                if ("liveVideoStreamBreak".equals(messageType)) {
                                    changeState(LiveState.PAUSE, 200, "powerMsg leave");
                                } else if ("liveVideoStreamRestore".equals(messageType)) {
                                    changeState(LiveState.LIVING, 201, "powerMsg back");
                                }
                            }
                        }
                    };
                    DataChangeBus.INSTANCE.register(powerMessageListener);
                }
                break;
        }
    }

    /**
     * 直播状态切换
     */
    public final void changeState(LiveState newState, int code, String extra) {
        if (newState == null) {
            return;
        }

        if (newState == state) {
            return;
        }

        // Listeners run before the field is updated, so a listener that reads state during its
        // callback still sees the old value.
        for (ILiveStateListener listener : stateListeners) {
            if (listener != null) {
                listener.onLiveStateChange(state, newState, code, extra);
            }
        }
        state = newState;
    }
}

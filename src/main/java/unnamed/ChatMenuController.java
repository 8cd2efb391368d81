/*
 * Bridges a chat message's menu and the light-app channel "im.chat.messageMenu", using the single
 * shared instance. onPreClick turns a clicked menu item into an action code plus the conversation
 * and message ids, and publishes it as "messageMenuItemClick". handleEvent takes
 * "triggerMessageMenuAction" events, maps the action code back to a menu item and runs the
 * matching chat menu handler on the UI thread. Both methods depend on the message and activity
 * fields, which callers set on the instance. When that activity is destroyed, the instance
 * unsubscribes and clears both fields.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.chat.event.MessageActionEvent;
import com.alibaba.android.dingtalkim.menu.IChatMenu;
import com.alibaba.android.dingtalkim.menu.js.JsChatMenuItemModel;
import com.alibaba.android.dingtalkim.views.menu.MenuOnPreClickListener;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.wukong.im.Message;

public class ChatMenuController implements MenuOnPreClickListener, IUniSubscriber {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ChatMenuController instance;
    /**
     * Message whose menu is active; while it or its conversation is null, both onPreClick and the
     * event runnable return without doing anything.
     */
    public Message message;
    public Activity activity;
    public IChatMenu chatMenu;

    /**
     * Registers one lifecycle callback per instance; because the constructor is private and runs
     * only through getInstance, the callback is registered once.
     */
    private ChatMenuController() {
        ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksCompatAdapter() {
            @Override
            public final void onActivityDestroyed(Activity activity) {
                // Compares by identity, so only the destruction of the tracked activity clears the
                // state; other activities closing leave it alone.
                if (ChatMenuController.this.activity == activity) {
                    ChatMenuController.this.unsubscribe();
                    ChatMenuController.this.activity = null;
                    ChatMenuController.this.message = null;
                }
            }
        });
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from creating two instances.
     */
    public static ChatMenuController getInstance() {
        if (instance == null) {
            synchronized (ChatMenuController.class) {
                if (instance == null) {
                    instance = new ChatMenuController();
                }
            }
        }
        return instance;
    }


    public final void unsubscribe() {
        // Detaches this subscriber from the "triggerMessageMenuAction" event of the shared
        // channel.
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("im.chat.messageMenu").unsubscribe("triggerMessageMenuAction", this);
    }

    @Override
    public void handleEvent(String channelName, String eventName, boolean sticky, String timestamp, final JSONObject jsonObject) {
        // Events from any other channel or with any other name are ignored.
        if (TextUtils.equals("im.chat.messageMenu", channelName) && TextUtils.equals("triggerMessageMenuAction", eventName)) {
            // The local copy decides whether the runnable is posted at all, but the runnable reads
            // the fields again, so it checks them once more before use.
            Activity current = activity;
            if (current != null) {
                current.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Checks again on the UI thread, because the activity can be destroyed and
                        // the fields cleared between posting and running.
                        if (jsonObject != null && ActivityUtils2.isActivityAlive(activity) && message != null && message.conversation() != null) {
                            JsChatMenuItemModel jsChatMenuItemModel = FastJsonUtils.parseAs(jsonObject.toString(), JsChatMenuItemModel.class);
                            if (jsChatMenuItemModel != null) {
                                // Action codes that MessageActionTypes does not recognize give
                                // null and the event is dropped.
                                MessageActionEvent.MessageActionEventType type = MessageActionTypes.fromValue(jsChatMenuItemModel.action);
                                if (type != null) {
                                    MenuItem2 item = new MenuItem2(type.typeValue(), 0);
                                    ChatMenuHandlerFactory.create(activity, message.conversation()).getMenuHandler(item).handle(activity, message.conversation(), message, 0L, null, item);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onPreClick(MenuItem2 item) {
        if (item == null) {
            return false;
        }
        if (message == null || message.conversation() == null) {
            return false;
        }
        // Item types 28, 29 and 30 map to the DING, SINGLE_TASK and SINGLE_INVITATION action
        // values. Any other type keeps 0 here and falls through to the generic lookup below.
        int action = 0;
        if (item.type == 28) {
            action = MessageActionTypes.toValue(MessageActionEvent.MessageActionEventType.DING);
        } else if (item.type == 29) {
            action = MessageActionTypes.toValue(MessageActionEvent.MessageActionEventType.SINGLE_TASK);
        } else if (item.type == 30) {
            action = MessageActionTypes.toValue(MessageActionEvent.MessageActionEventType.SINGLE_INVITATION);
        }

        // Also reached when toValue returns 0 for one of the three types. The item type itself is
        // then looked up, and an unknown type makes the click return false without publishing
        // anything.
        if (action == 0) {
            MessageActionEvent.MessageActionEventType type = MessageActionTypes.fromValue(item.type);
            if (type == null) {
                return false;
            }
            action = type.typeValue();
        }

        JsChatMenuItemModel jsChatMenuItemModel = new JsChatMenuItemModel();
        jsChatMenuItemModel.action = action;
        jsChatMenuItemModel.cid = message.conversation().conversationId();
        jsChatMenuItemModel.mid = message.messageId();
        // The model is serialized and parsed back into a JSONObject because publish takes a
        // JSONObject and not the model.
        String jsToJsonString = FastJsonUtils.toJsonString(jsChatMenuItemModel);
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("im.chat.messageMenu").publish("messageMenuItemClick", false, FastJsonUtils.parseObject(jsToJsonString));
        return true;
    }


}

/*
 * Drives the chat toolbar for one conversation. loadToolbar stores the conversation, rebuilds the
 * per-plugin number map from its private extension, asks ConversationToolbarUtils for the toolbar
 * and hands new data to the view. Visibility follows the input state: typing hides the bar, and
 * stopping typing shows it, optionally after a 50 ms delay. The constructor joins the shared
 * SingleChatToolbarHelper listener list and registers a local broadcast receiver for interaction
 * updates, and destroy undoes both. An interaction shows Loading, then Success or Fail, and a
 * failure returns to Default after five seconds unless a newer interaction cancels it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.PluginNumberObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusEnum;
import com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarContract;
import com.alibaba.android.dingtalkim.chat.toolbar.utils.SingleChatToolbarHelper;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ToolbarPresenter implements ToolbarContract.Presenter,
        SingleChatToolbarHelper.OnToolbarGlobalStatusUpdateListener {
    final ToolbarContract.View view;
    /**
     * Plugin number per plugin id for the current conversation. The same map instance is cleared
     * and refilled on each load and is passed to the view with every setToolbarData call.
     */
    final Map<String, PluginNumberObject> pluginNumbers = new HashMap<>();
    /**
     * Last toolbar accepted from a load, or null when the conversation cannot show one. It is used
     * to skip equal reloads and by hasToolbarItems.
     */
    ToolbarObject toolbarObject;
    /**
     * Pending task that returns a failed interaction to Default. It is kept so that a new
     * interaction can cancel it before it fires.
     */
    private Runnable resetRunnable;
    /**
     * Last input state seen by updateToolbarByInputStatus. It starts false, and while it is true
     * canShowToolbar returns false.
     */
    private boolean isInputting;
    /**
     * Conversation from the last non-null loadToolbar call. Broadcasts and global status updates
     * act only on this conversation.
     */
    private Conversation conversation;
    /**
     * Forwards each updateToolbarInteractStatus broadcast to interactToolbar with its cid and
     * pluginId extras; a missing pluginId arrives as 0.
     */
    private final BroadcastReceiver interactReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), "action.updateToolbarInteractStatus")) {
                String cid = intent.getStringExtra("cid");
                long pluginId = intent.getLongExtra("pluginId", 0L);
                interactToolbar(cid, pluginId);
            }
        }
    };

    public ToolbarPresenter(ToolbarContract.View view) {
        this.view = view;
        // The presenter joins the shared helper's listener list, so global status changes reach
        // onToolbarGlobalStatusUpdate; the contains check keeps a single entry.
        SingleChatToolbarHelper helper = SingleChatToolbarHelper.Holder.INSTANCE;
        if (!helper.listeners.contains(this)) {
            helper.listeners.add(this);
        }
        // 注册本地广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.updateToolbarInteractStatus");
        // The receiver is registered against the application context, and destroy performs the
        // matching unregister.
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                .registerReceiver(interactReceiver, filter);
    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resume() {

    }

    @Override
    public final void loadToolbar(final Conversation conversation) {
        if (conversation == null) {
            return;
        }
        // The conversation is stored before the capability check, so broadcasts and global updates
        // still target it even when its toolbar is hidden.
        this.conversation = conversation;
        if (!ConversationToolbarUtils.canShowToolbar(conversation)) {
            ImLogger.log("ToolbarPresenter", "toolbar disabled, cid: ", conversation.conversationId());
            // Clearing the cached toolbar ensures that the next successful load is never treated
            // as unchanged.
            this.view.hideToolbarView(false);
            this.toolbarObject = null;
            return;
        }

        // 先读取cid维度的number
        final Map<String, PluginNumberObject> tempCidPluginNumberMap = new HashMap<>();
        // The pluginNumber private extension is read as a JSON map from plugin id to number
        // string. When the map is null, every old number is dropped by the clear below.
        Map nums = conversation == null ? null :
                JsonUtils.parseObject(conversation.privateExtension("pluginNumber"),
                        Map.class);

        if (nums != null) {
            Set<Map.Entry> entries = nums.entrySet();
            for (Map.Entry entry : entries) {
                String pluginId = (String) entry.getKey();
                String number = (String) entry.getValue();
                PluginNumberObject obj = pluginNumbers.get(pluginId);
                String oldNum = obj == null ? null : obj.getPluginNumber();
                // 只有新number非空 和 与老number不同才设置hasNewNumber = true
                boolean hasNewNumber = !TextUtils.isEmpty(number) && !TextUtils.equals(number, oldNum);
                tempCidPluginNumberMap.put(pluginId, new PluginNumberObject(pluginId, number, hasNewNumber));
            }
        }
        // Plugins missing from the extension disappear here; the map is refilled in place, so any
        // holder of it sees the new numbers.
        pluginNumbers.clear();
        pluginNumbers.putAll(tempCidPluginNumberMap);

        // The load is asynchronous, and progress and exceptions are ignored, so a failed load
        // leaves the previous toolbar and view unchanged.
        ConversationToolbarUtils.loadToolbar(conversation, this.view.getActivity(), new Callback<ToolbarObject>() {
            @Override
            public final void onProgress(ToolbarObject toolbarObject, int i) {
            }

            @Override
            public final void onException(String s, String _s) {

            }

            @Override
            public final void onSuccess(ToolbarObject toolbarObject) {
                // An equal toolbar is skipped, so a reload with unchanged toolbar data does not
                // push the freshly rebuilt plugin numbers to the view.
                if (view == null || toolbarObject == null || toolbarObject.equals(ToolbarPresenter.this.toolbarObject)) {
                    // 无事发生
                    return;
                }
                ToolbarPresenter.this.toolbarObject = toolbarObject;
                // The last argument combines the conversation's permission, whether the new
                // toolbar has items, and the current input state.
                view.setToolbarData(conversation, toolbarObject, pluginNumbers, canShowToolbar(conversation));
            }
        });
    }

    @Override
    public final void updateToolbarByInputStatus(Conversation conversation, boolean isInputting, boolean isVisible) {

        // Only a change of input state acts; a repeated call with the same isInputting does
        // nothing, so its isVisible is ignored.
        if (this.isInputting != isInputting) {

            this.isInputting = isInputting;
            if (this.isInputting) {
                // While typing, the bar hides at once; when typing stops, it shows, taking the 50
                // ms delayed path when isVisible is true.
                this.updateToolbarVisibility(conversation, false, false);
            } else {
                this.updateToolbarVisibility(conversation, true, isVisible);
            }
        }
    }

    @Override
    public final void showToolbarTip(boolean needShow) {
        view.showToolbarTip(needShow);
    }

    /**
     * 根据输入状态和工具栏配置更新工具栏的显示与隐藏
     */
    final void updateToolbarVisibility(Conversation conversation, boolean showTips, boolean delayShow) {
        // The bar is hidden when showTips is false or canShowToolbar fails. With delayShow, it is
        // first hidden with the true flag and then shown 50 ms later by re-entering here with
        // delayShow false.
        if (!canShowToolbar(conversation) || !showTips) {
            // 隐藏功能栏
            this.view.hideToolbarView(false);
        } else {
            if (delayShow) {
                this.view.hideToolbarView(true);
                showToolbarView(conversation);
            } else {
                this.view.showToolbarView();
            }
        }
    }

    /**
     * 根据多个条件判断是否可以显示工具栏
     */
    final boolean canShowToolbar(Conversation conversation) {
        // All three conditions must hold: the conversation allows a toolbar, the last loaded
        // toolbar has at least one item, and the user is not typing.
        return ConversationToolbarUtils.canShowToolbar(conversation)
                && hasToolbarItems()
                && isValidInput(this.isInputting);
    }

    private void showToolbarView(final Conversation conversation) {
        // The task is not cancelled by later calls, but it re-enters updateToolbarVisibility,
        // whose canShowToolbar check keeps the bar hidden if typing resumed within the 50 ms.
        MainHandler2.getInstance().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (!view.isActive()) {
                    // 页面已销毁
                    return;
                }
                updateToolbarVisibility(conversation, true, false);
            }
        }, 50L);
    }

    private boolean isValidInput(boolean isInputting) {
        return !isInputting;
    }

    private boolean hasToolbarItems() {
        // A null toolbar and an empty item list both count as having no items.
        return this.toolbarObject != null && !CollectionUtils4.isEmpty((Collection) this.toolbarObject.mItems);
    }

    @Override
    public final void try2EnableToolbar(Conversation conversation) {
        // Only the user's own space conversation with its toolbar switched off asks the service to
        // enable it; other conversations are left as they are.
        if (conversation == null) {
            return;
        }
        // 私人群 & 工具栏没有开启时，自动开启下工具栏
        if (ConversationUtils.isMySpaceConversation(conversation) && !ConversationToolbarUtils.isToolbarOpen(conversation)) {
            ImLogger.log("ToolbarPresenter", "enableToolbar for me chat");
            // 更新工具栏状态
            updateToolbarStatus(conversation, true);
        }
    }

    /**
     * Sends the enable flag for the conversation to the toolbar service. Success and failure are
     * only logged, and the toolbar is not reloaded here.
     */
    private void updateToolbarStatus(Conversation conversation, final boolean newEnable) {

        if (conversation == null) {
            return;
        }

        ImLogger.log("ToolbarPresenter", "updateToolbarStatus");
        ApiEventListener callback = new ApiEventListener() {
            @Override
            public void onProgress(final Object data, final int progress) {
            }

            @Override
            public void onException(final String errorCode, final String reason) {
                ImLogger.log("ToolbarPresenter", String.format("updateToolbarStatus fail:%s,%s ", errorCode, reason));
            }

            @Override
            public void onDataReceived(final Object data) {
                ImLogger.log("ToolbarPresenter", "updateToolbarStatus success, toolbar enabled");
            }
        };

        ImServiceProvider.getInstance().getToolbarService()
                .updateToolbarStatus(conversation.conversationId(), newEnable, CallbackProxyFactory.wrap(callback, ApiEventListener.class, view.getActivity()));
    }

    @Override
    public final void destroy() {
        // Undoes both constructor registrations before notifying the view, after which global
        // updates and broadcasts no longer reach this presenter.
        SingleChatToolbarHelper.Holder.INSTANCE.listeners.remove(this);
        // 注销本地广播
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(interactReceiver);
        this.view.onDestroy();
    }

    @Override
    public final void onToolbarGlobalStatusUpdate(boolean newEnable) {
        ImLogger.log("ToolbarPresenter", String.format("onToolbarGlobalStatusUpdate checked; %s", newEnable));
        // Only a stored group conversation reloads its toolbar; single chats ignore the update,
        // and newEnable is only logged.
        final Conversation conversation = this.conversation;
        if (conversation == null) {
            return;
        }
        boolean isMtm = MessageExtensions.isGroupChat(conversation);
        if (!isMtm) {
            return;
        }
        // 加载工具栏
        this.loadToolbar(this.conversation);
    }

    @Override
    public final void interactToolbar(String cid, final long pluginId) {
        ImLogger.log("ToolbarPresenter", "interactToolbar, cid:", cid, ", pluginId:", pluginId);
        // The call is ignored unless cid is non-empty and equals the stored conversation's id, so
        // broadcasts for other chats do nothing.
        if (TextUtils.isEmpty(cid)) {
            return;
        }

        final Conversation current = conversation;
        if (current == null) {
            ImLogger.log("ToolbarPresenter", "conversation is null when interactToolbar");
            return;
        }
        if (!TextUtils.equals(cid, current.conversationId())) {
            ImLogger.log("ToolbarPresenter", "cid not match when interactToolbar, cid:", cid, ", current cid:" , conversation.conversationId());
            return;
        }
        // 移除尚未执行的状态恢复任务
        MainHandler2.getInstance().removeCallbacks(resetRunnable);

        view.onInteractToolbar(pluginId, ToolbarInteractStatusEnum.Loading);
        ApiEventListener callback = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                ImLogger.log("ToolbarPresenter", "interactToolbar success");
                view.onInteractToolbar(pluginId, ToolbarInteractStatusEnum.Success);
            }

            @Override
            public void onException(String code, String reason) {
                ImLogger.log("ToolbarPresenter", "interactToolbar exception, code:", code, ", reason:", reason);
                view.onInteractToolbar(pluginId, ToolbarInteractStatusEnum.Fail);
                // Only the latest reset task is remembered. For example, a failure at 0 s resets
                // the plugin to Default at 5 s, unless another interaction starts first and
                // cancels it.
                resetRunnable = new Runnable() {
                    @Override
                    public final void run() {
                        if (!view.isActive()) {
                            return;
                        }
                        view.onInteractToolbar(pluginId, ToolbarInteractStatusEnum.Default);
                    }
                };
                // 发生异常5s后自动恢复状态
                MainHandler2.getInstance().postDelayed(resetRunnable, 5000L);
            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        };
        ImServiceProvider.getInstance().getToolbarService().interactPlugin(cid, pluginId, CallbackProxyFactory.wrap(callback, ApiEventListener.class, view.getActivity()));
    }
}

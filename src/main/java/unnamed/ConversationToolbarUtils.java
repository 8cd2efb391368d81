/*
 * Decides whether a conversation shows its toolbar, and loads the toolbar's data from local
 * storage first and the network second. loadToolbar reads the stored toolbar for the conversation
 * and the current language. It calls requestToolbarByRpc when nothing is stored, when the read
 * fails, when the copy has expired, or when the conversation's toolbar_version is newer;
 * ToolbarRpcListener then saves the fetched toolbar and reports it. A usable stored copy is handed
 * over at once, so the same callback may be called twice: first with the stored toolbar, then with
 * the fetched one. canShowToolbar lets a plugin registered for the conversation decide, and
 * otherwise combines stored flags with sub-conversation settings.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.plugin.biz.Module;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.PluginNumberObject;
import com.alibaba.android.dingtalkim.chat.toolbar.utils.SingleChatToolbarHelper;
import com.alibaba.android.dingtalkim.config.SubConversationConfigFactory;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.plugin.extension.IChatToolbarPlugin;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.Map;

public final class ConversationToolbarUtils {
  /**
   * Reads toolbar_status from the private or the shared extension, as
   * AuthLevelDrawables.usePrivateExtension chooses. Only the exact string "1" counts as open, so a
   * missing value or "0" gives false.
   */
  public static boolean isToolbarOpen(Conversation conversation) {
    if (conversation == null) {
      return false;
    }
    String extension = AuthLevelDrawables.usePrivateExtension(conversation) ? conversation.privateExtension("toolbar_status") : conversation
      .extension("toolbar_status");
    return "1".equals(extension);
  }

  /**
   * Looks up the entry keyed by the plugin id written as a decimal string, e.g. 42 becomes "42". A
   * null map or an absent key gives null.
   */
  public static PluginNumberObject getPluginNumber(long pluginId, Map<String, PluginNumberObject> pluginNumbers) {
    if (pluginNumbers != null) {
      return (PluginNumberObject)pluginNumbers.get(String.valueOf(pluginId));
    }

    return null;
  }

  /**
   * An item shows a red dot only when it has a non-empty redDotKey that PreferenceUtils2 has not
   * recorded as read.
   */
  public static boolean hasRedDot(ToolbarItemObject item)
  {
    return (item != null) &&
      (!TextUtils.isEmpty(item.redDotKey)) && 
      (!PreferenceUtils2.isRedDotRead(item.redDotKey));
  }

  public static boolean canShowToolbar(Conversation conversation) {
    com.alibaba.android.dingtalk.plugin.biz.BizCode bizType = ConversationModuleResolver.resolve(conversation);
    IChatToolbarPlugin toolbarPlugin = (IChatToolbarPlugin)
      PluginManager2.getInstance().getModule(Module.IM).getPlugin(bizType, IChatToolbarPlugin.class);

    // A plugin registered for this business type overrides every rule below.
    if (toolbarPlugin != null) {
      boolean result = toolbarPlugin.canShowToolbar(conversation);
      PlatformLogger.log("ToolbarUtils", new Object[] { "loadToolbar by plugin, cid: ", 
        conversation != null ? conversation.conversationId() : null, ", canShowToolbar: ", Boolean.valueOf(result) });
      return result;
    }

    boolean toolbarOpen = isToolbarOpen(conversation);
    boolean isSingleChatToolbarDefaultOpen = SingleChatToolbarHelper.isToolbarOn(conversation);
    ChatBottomPanel chatBottom = SubConversationConfigFactory.Companion.getInstance().getConfig(conversation);
    boolean isSecondaryConvToolbarOpen = (chatBottom != null) && (chatBottom.showToolbar);

    PlatformLogger.log("ToolbarUtils", new Object[] { "loadToolbar cid: ", 
      conversation != null ? conversation.conversationId() : null, ", toolbarOpen: ", Boolean.valueOf(toolbarOpen), ", isSingleChatToolbarDefaultOpen: ", Boolean.valueOf(isSingleChatToolbarDefaultOpen), ", isSecondaryConvToolbarOpen:", Boolean.valueOf(isSecondaryConvToolbarOpen) });

    // Needs either the stored open flag or the single-chat default, and a sub-conversation also
    // needs its config to allow the toolbar. E.g. toolbarOpen false, single-chat default true, and
    // a sub-conversation whose config has showToolbar false: true && (false || false) gives false.
    return ((toolbarOpen) || (isSingleChatToolbarDefaultOpen)) && ((isSecondaryConvToolbarOpen) || (!ConversationUtils.isSubConversation(conversation)));
  }

  public static void loadToolbar(final Conversation conversation, final Activity ctx, final Callback<ToolbarObject> callback)
  {
    // A null conversation returns without ever calling the callback.
    if (conversation == null) {
      return;
    }

    // The language is captured once, so the read, the log lines and any fetch all use the same
    // key.
    final String language = ActivityUtils2.getCurrentLanguage();

    final Callback<ToolbarObject> cb = new Callback<ToolbarObject>()
    {
      public final void onSuccess(ToolbarObject toolbarObject) {
        if (toolbarObject == null)
        {
          PlatformLogger.log("ToolbarUtils", new String[] { "toolbar not exist in db/cache, cid: ", conversation.conversationId(), ", language: ", language, ", try rpc" });

          // Nothing is stored, so the caller hears only from the network result.
          requestToolbarByRpc(conversation, language, ctx, callback);
        } else {
          PlatformLogger.log("ToolbarUtils", new Object[] { "toolbar exist in db/cache, cid: ", conversation.conversationId(), ", language: ", language, ", count: ", Integer.valueOf(toolbarObject.mItems != null ? toolbarObject.mItems.size() : 0) }); callback.onSuccess(toolbarObject);

          long currentMs = ActivityUtils2.currentTimeMillis();
          // Expiry is inclusive: at exactly mCacheExpiredMs the copy counts as stale and is
          // fetched again, after the caller has already received it.
          if (currentMs >= toolbarObject.mCacheExpiredMs)
          {
            PlatformLogger.log("ToolbarUtils", new String[] { "toolbar expired, cid: ", conversation.conversationId(), ", language: ", language, ", try rpc" });

            requestToolbarByRpc(conversation, language, ctx, callback);
          } else {
            long extensionMax = 0L;

            Conversation chatWrapper = conversation;

            if (chatWrapper != null) {
              // Takes the larger of the private and shared toolbar_version, with missing or
              // unparsable values counting as 0. E.g. private "5", shared "7" and stored mVersion
              // 6: max 7 > 6 triggers a fetch, while a stored 7 leads to nothing more.
              long result = NumberUtils.parseLong(chatWrapper.privateExtension("toolbar_version"), 0L);
              extensionMax = Math.max(result, NumberUtils.parseLong(chatWrapper.extension("toolbar_version"), 0L));
            }
            if (extensionMax > toolbarObject.mVersion) {
              PlatformLogger.log("ToolbarUtils", new Object[] { "toolbar version changed from ", Long.valueOf(toolbarObject.mVersion), " to ", Long.valueOf(extensionMax), ", cid: ", conversation.conversationId(), ", language: ", language, ", try rpc" });

              requestToolbarByRpc(conversation, language, ctx, callback);
            }
          } } } 
      public final void onException(String errorCode, String errorDetail) {
        PlatformLogger.log("ToolbarUtils", 
          StringUtils2.concat(new String[] { "getToolbar from db failed, cid: ", conversation.conversationId(), " language: ", language, ", code: ", errorCode, ", reason: ", errorDetail }));


        // A failed read falls back to the network, so the caller still gets either a toolbar or an
        // RPC error.
        requestToolbarByRpc(conversation, language, ctx, callback);
      }

      public final void onProgress(ToolbarObject toolbarObject, int progress) {
      }
    };
    // The callback is wrapped with the activity by CallbackProxyFactory before the read starts;
    // the caller's own callback is used unwrapped for any later fetch.
    ToolbarDbManager.getInstance().getToolbar(conversation.conversationId(), language, (Callback)CallbackProxyFactory.wrap(cb, Callback.class, ctx));
  }

  // Fetches the toolbar of the conversation over RPC; the listener stores the result locally.
  static void requestToolbarByRpc(Conversation conversation, String language, Activity activity, Callback callback) {
    if (conversation != null) {
      ToolbarRpcListener listener = new ToolbarRpcListener(callback, conversation, language, activity);
      ImServiceProvider.getInstance().getToolbarService()
        .getConversationToolbar(conversation.conversationId(), CallbackProxyFactory.wrap(listener, ApiEventListener.class, activity));
    }
  }
}

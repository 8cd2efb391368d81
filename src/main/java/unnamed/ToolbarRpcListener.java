/*
 * Handles the result of the toolbar RPC started by ConversationToolbarUtils.requestToolbarByRpc
 * and passes it to the caller's callback. A null result is reported as a success carrying null. A
 * result fetched for a language that is no longer current is dropped and requested again in the
 * new language. A degraded result is reported at once and only its expiry and version are written;
 * a full result is saved on a background thread and reported from the save's callback. RPC errors
 * go straight to the callback.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;

final class ToolbarRpcListener implements ApiEventListener {
  /**
   * The caller's callback, handed on unchanged to any repeated request.
   */
  final Callback callback;
  final Conversation conversation;
  /**
   * The language the request was made for, compared with the current one when the result arrives.
   */
  final String language;
  final Activity activity;

  ToolbarRpcListener(Callback callback, Conversation conversation, String language, Activity activity) {
    this.callback = callback;
    this.conversation = conversation;
    this.language = language;
    this.activity = activity;
  }

  public final void onDataReceived(Object data) {
    ToolbarObject object = (ToolbarObject)data;
    if (object == null) {
      this.callback.onSuccess(null);

      PlatformLogger.log("ToolbarUtils", 
        new String[] { "toolbar by rpc is null, cid: ", this.conversation.conversationId(), ", language: ", this.language });

      return;
    }

    PlatformLogger.log("ToolbarUtils", new Object[] { "toolbar by rpc success, cid: ", this.conversation.conversationId(), ", language: ", this.language, ", count: ", Integer.valueOf(object.mItems != null ? object.mItems.size() : 0) });

    String cur = ActivityUtils2.getCurrentLanguage();

    // A new request replaces this one, so the callback hears nothing from this result.
    if (!TextUtils.equals(cur, this.language)) {
      PlatformLogger.log("ToolbarUtils", new String[] { "language changed from ", this.language, " to: ", cur });

      ConversationToolbarUtils.requestToolbarByRpc(this.conversation, cur, this.activity, this.callback);

      return;
    }

    if (object.isDegrade)
    {
      this.callback.onSuccess(object);

      // Degraded response: only the cache expiry and version are updated locally.
      ToolbarDbManager toolbarDbManager = ToolbarDbManager.getInstance();
      String conversationId = this.conversation.conversationId();
      long cacheExpiredMs = object.mCacheExpiredMs;
      long version = object.mVersion;
      // Metadata is written only with a non-empty id and language and a positive expiry and
      // version; otherwise nothing is stored, though the caller already has the object.
      if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(this.language) && cacheExpiredMs > 0L && version > 0L) {
        ActivityUtils2.createThread("ToolbarDBManager").start(new ToolbarDbManager.UpdateCacheInfoTask(toolbarDbManager, conversationId, this.language, cacheExpiredMs, version));
      }

      return;
    }

    Callback saveCallback = CallbackProxyFactory.wrap(new Callback<ToolbarObject>() {
      // The caller hears of a fresh toolbar only after it is saved. A save failure is logged
      // and passed on to the callback.
      public final void onSuccess(ToolbarObject toolbarObject) { ToolbarRpcListener.this.callback.onSuccess(toolbarObject);
      }

      public final void onException(String errorCode, String errorDetail) {
        ToolbarRpcListener.this.callback.onException(errorCode, errorDetail);
        PlatformLogger.log("ToolbarUtils", 
          StringUtils2.concat(new String[] { "saveToolbar failed, cid: ", ToolbarRpcListener.this.conversation.conversationId(), " language: ", ToolbarRpcListener.this.language, ", code: ", errorCode, ", reason: ", errorDetail }));
      }

      public final void onProgress(ToolbarObject toolbarObject, int progress) {
      }
    }, Callback.class, this.activity);

    ToolbarDbManager toolbarDbManager = ToolbarDbManager.getInstance();
    String conversationId = this.conversation.conversationId();
    // object cannot be null here, so the check turns on the id and language. If either is empty,
    // "params error" goes through the save callback, which forwards it to the caller.
    if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(this.language) && object != null) {
      ActivityUtils2.createThread("ToolbarDBManager").start(new ToolbarDbManager.SaveToolbarTask(toolbarDbManager, conversationId, this.language, object, saveCallback));
      return;
    }
    if (saveCallback != null) {
      CallbackUtils.onException(saveCallback, null, "params error");
    }
  }

  public final void onProgress(Object data, int progress)
  {
  }

  public final void onException(String errorCode, String errorDetail)
  {
    // Unlike a failed local read, a failed RPC is not retried; the caller gets the error code and
    // detail as received.
    this.callback.onException(errorCode, errorDetail);

    PlatformLogger.log("ToolbarUtils", 
      StringUtils2.concat(new String[] { "getToolbar by rpc failed, cid: ", this.conversation.conversationId(), " language: ", this.language, ", code: ", errorCode, ", reason: ", errorDetail }));
  }
}

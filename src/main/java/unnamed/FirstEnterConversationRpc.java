/*
 * Task created by ConversationSafeServiceImpl.getFirstEnterConversationMsgs. When RpcTask runs it,
 * onExecuteRpc sends the stored request to the remote ConversationSafeIService. The caller's
 * callback is wrapped in FirstEnterConversationCallback, so the raw model list is converted into
 * messages before delivery.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.ConversationSafeIService;
import com.alibaba.wukong.idl.im.models.FirstEnterConversationModel;

import java.util.concurrent.Executor;

final class FirstEnterConversationRpc extends RpcTask {

  final ConversationSafeServiceImpl service;
  /**
   * Also read by the callback for its cid, to find the cached conversation.
   */
  final FirstEnterConversationModel model;

  FirstEnterConversationRpc(ConversationSafeServiceImpl service, Callback callback,
      Executor executor, FirstEnterConversationModel model) {
    super(callback, false, executor);
    this.service = service;
    this.model = model;
  }

  @Override
  public final void onExecuteRpc(Object ownerTask, Callback callback) {
    FirstEnterConversationCallback cb = new FirstEnterConversationCallback(this, callback);
    ServiceLocator3.getService(ConversationSafeIService.class).getFirstEnterConversationMsgs(model, cb);
  }

}

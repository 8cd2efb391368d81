/*
 * Task created by ConversationSafeServiceImpl.preJoinGroupSafeCheck. When RpcTask runs it, the
 * stored request is sent to the remote ConversationSafeIService with the caller's callback wrapped
 * in PreJoinGroupSafeCheckCallback. That wrapper records the response token on the service before
 * the caller sees the response.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.ConversationSafeIService;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckReqModel;

import java.util.concurrent.Executor;

final class PreJoinGroupSafeCheckRpc extends RpcTask {

  /**
   * Kept so the callback can write the token back to this service.
   */
  final ConversationSafeServiceImpl service;
  final PreJoinGroupSafeCheckReqModel model;

  PreJoinGroupSafeCheckRpc(ConversationSafeServiceImpl service, Callback callback,
                           Executor executor, PreJoinGroupSafeCheckReqModel model) {
    super(callback, false, executor);
    this.service = service;
    this.model = model;
  }

  @Override
  public final void onExecuteRpc(Object ownerTask, Callback callback) {
    PreJoinGroupSafeCheckCallback cb = new PreJoinGroupSafeCheckCallback(this, callback);
    ServiceLocator3.getService(ConversationSafeIService.class).preJoinGroupSafeCheck(model, cb);
  }

}

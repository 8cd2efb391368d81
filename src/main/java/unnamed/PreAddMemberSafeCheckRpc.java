/*
 * Task created by ConversationSafeServiceImpl.preAddMemberSafeCheck. When RpcTask runs it, the
 * stored request is sent to the remote ConversationSafeIService with the caller's callback wrapped
 * in PreAddMemberSafeCheckCallback. That wrapper records the response token on the service before
 * the caller sees the response.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.ConversationSafeIService;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckReqModel;

import java.util.concurrent.Executor;

final class PreAddMemberSafeCheckRpc extends RpcTask {

  /**
   * Kept so the callback can write the token back to this service.
   */
  final ConversationSafeServiceImpl service;
  final PreAddMemberSafeCheckReqModel model;

  PreAddMemberSafeCheckRpc(ConversationSafeServiceImpl service, Callback callback,
                           Executor executor, PreAddMemberSafeCheckReqModel model) {
    super(callback, false, executor);
    this.service = service;
    this.model = model;
  }

  @Override
  public final void onExecuteRpc(Object ownerTask, Callback callback) {
    PreAddMemberSafeCheckCallback cb = new PreAddMemberSafeCheckCallback(this, callback);
    ServiceLocator3.getService(ConversationSafeIService.class).preAddMemberSafeCheck(model, cb);
  }

}

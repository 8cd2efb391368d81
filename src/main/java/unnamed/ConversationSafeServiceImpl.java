/*
 * Singleton that checks request models and starts RPC tasks for first-enter messages and the two
 * group safe checks, all on the executor from ExecutorProvider. Each public method rejects a bad
 * request by reporting error code "0" to the callback, without starting any task. Otherwise it
 * builds a task from this service, the callback, the executor and the request, then starts it. The
 * safe-check callbacks write the response token back into safeToken, and getSafeToken hands it out
 * once.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.im.models.FirstEnterConversationModel;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckRespModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckRespModel;
import com.alibaba.wukong.im.ConversationSafeService;
import com.alibaba.wukong.im.Message;

import java.util.List;

public final class ConversationSafeServiceImpl implements ConversationSafeService {

  private static ConversationSafeServiceImpl instance = new ConversationSafeServiceImpl();

  /**
   * Written by the two safe-check response converters. Volatile, so a token stored after a
   * response is visible to the thread that later calls getSafeToken.
   */
  volatile String safeToken;

  public static ConversationSafeServiceImpl getInstance() {
    return instance;
  }

  @Override
  public final String getSafeToken() {
    String ret = safeToken;
    // Clearing after the read makes the token one-shot: a second call returns null until another
    // safe check stores a new token.
    safeToken = null;
    return ret;
  }

  @Override
  public final void getFirstEnterConversationMsgs(FirstEnterConversationModel req,
      Callback<List<Message>> callback) {
    if (req == null || TextUtils.isEmpty(req.cid)) {
      CallbackUtils.onException(callback, "0", "req is null or cid is empty");
      return;
    }
    new FirstEnterConversationRpc(this, callback, ExecutorProvider.getInstance().getExecutor(), req).start();
  }

  @Override
  public final void preAddMemberSafeCheck(PreAddMemberSafeCheckReqModel req,
                                          Callback<PreAddMemberSafeCheckRespModel> callback) {
    // Only null is rejected here; unlike the other two methods, no cid is required.
    if (req == null) {
      CallbackUtils.onException(callback, "0", "req is null");
      return;
    }
    new PreAddMemberSafeCheckRpc(this, callback, ExecutorProvider.getInstance().getExecutor(), req).start();
  }

  @Override
  public final void preJoinGroupSafeCheck(PreJoinGroupSafeCheckReqModel req,
                                          Callback<PreJoinGroupSafeCheckRespModel> callback) {
    if (req == null || TextUtils.isEmpty(req.cid)) {
      CallbackUtils.onException(callback, "0", "req is null or cid is empty");
      return;
    }
    new PreJoinGroupSafeCheckRpc(this, callback, ExecutorProvider.getInstance().getExecutor(), req).start();
  }

}

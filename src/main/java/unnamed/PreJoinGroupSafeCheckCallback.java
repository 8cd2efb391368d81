/*
 * Passes the pre-join-group safe check response through unchanged after storing its token on the
 * owning service, where getSafeToken hands it out once.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckRespModel;

final class PreJoinGroupSafeCheckCallback extends ConvertingCallback {

  final PreJoinGroupSafeCheckRpc parent;

  PreJoinGroupSafeCheckCallback(PreJoinGroupSafeCheckRpc parent, Callback callback) {
    super(callback);
    this.parent = parent;
  }

  @Override
  public final Object convertDo(Object source) {
    PreJoinGroupSafeCheckRespModel ret = (PreJoinGroupSafeCheckRespModel) source;
    // Replaces any token still unread from an earlier check, including one from a pre-add-member
    // check.
    parent.service.safeToken = ret.token;
    return ret;
  }

}

/*
 * Passes the pre-add-member safe check response through unchanged after storing its token on the
 * owning service, where getSafeToken hands it out once.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckRespModel;

final class PreAddMemberSafeCheckCallback extends ConvertingCallback {

  final PreAddMemberSafeCheckRpc parent;

  PreAddMemberSafeCheckCallback(PreAddMemberSafeCheckRpc parent, Callback callback) {
    super(callback);
    this.parent = parent;
  }

  @Override
  public final Object convertDo(Object source) {
    PreAddMemberSafeCheckRespModel ret = (PreAddMemberSafeCheckRespModel) source;
    // Replaces any token still unread from an earlier check.
    parent.service.safeToken = ret.token;
    return ret;
  }

}

package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.utils.Filter;

/** Picks the member of a conference who made the call (its creator). */
public final class UserModelMatcher implements Filter<MoziConfUserModel> {
    @Override
    public boolean filter(MoziConfUserModel user) {
        return user != null && user.role != null && user.role == ConfMember.ROLE_CALLER;
    }
}

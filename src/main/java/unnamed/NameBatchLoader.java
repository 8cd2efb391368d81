package unnamed;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of several people in a conversation of an org, by its name scheme, in the order of the
 * uids, once all are known; the first failure is told instead. The profiles given are known already
 * and kept in the profile cache before the names are looked up.
 */
public class NameBatchLoader {
    private static final NameBatchLoader INSTANCE = new NameBatchLoader();

    public static NameBatchLoader getInstance() {
        return INSTANCE;
    }

    public void loadNames(String key, long orgId, List<Long> uids, List<UserProfileObject> profiles,
            DingtalkBaseConsts.NAME_SCHEME scheme, final Callback<List<UserNameInfo>> callback) {
        if (profiles != null) {
            for (UserProfileObject profile : profiles) {
                UserProfileCache.getInstance().updateCachedProfile(profile);
            }
        }
        final List<Long> pending = uids == null ? new ArrayList<Long>() : new ArrayList<Long>(uids);
        final UserNameInfo[] names = new UserNameInfo[pending.size()];
        if (pending.isEmpty()) {
            CallbackUtils.onSuccess(callback, new ArrayList<UserNameInfo>());
            return;
        }
        final int[] left = {pending.size()};
        final boolean[] failed = {false};
        for (int i = 0; i < pending.size(); i++) {
            final int index = i;
            NameInterface.getInstance().getUserName(key, orgId, pending.get(i), scheme, new Callback<UserNameInfo>() {
                @Override
                public void onSuccess(UserNameInfo info) {
                    synchronized (names) {
                        names[index] = info;
                        if (--left[0] == 0 && !failed[0]) {
                            List<UserNameInfo> result = new ArrayList<UserNameInfo>();
                            for (UserNameInfo name : names) {
                                result.add(name);
                            }
                            CallbackUtils.onSuccess(callback, result);
                        }
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    synchronized (names) {
                        left[0]--;
                        if (!failed[0]) {
                            failed[0] = true;
                            CallbackUtils.onException(callback, code, reason);
                        }
                    }
                }

                @Override
                public void onProgress(UserNameInfo data, int progress) {
                }
            });
        }
    }
}

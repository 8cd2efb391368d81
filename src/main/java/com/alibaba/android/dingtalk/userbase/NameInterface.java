package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

import unnamed.MemberNameFetcher;
import unnamed.UserNameInfo;

/**
 * The names people are shown by in a conversation (the key) of an org, by the conversation's name
 * scheme.
 */
public class NameInterface {
    private static final NameInterface INSTANCE = new NameInterface();

    public static NameInterface getInstance() {
        return INSTANCE;
    }

    /** The name of one person, with the person's uid. */
    public void getNameToShow(String key, long orgId, final long uid, DingtalkBaseConsts.NAME_SCHEME scheme, final Callback<UserNameInfo> callback) {
        MemberNameFetcher.fetchName(key, orgId, uid, scheme, new Callback<UserNameInfo>() {
            @Override
            public void onSuccess(UserNameInfo info) {
                if (info != null) {
                    info.uid = uid;
                }
                callback.onSuccess(info);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(UserNameInfo data, int progress) {
            }
        });
    }

    /**
     * The names of the people, in the order of the uids, once all are known; the first failure is
     * told instead.
     */
    public void batchGetNameToShow(String key, long orgId, List<Long> uids, DingtalkBaseConsts.NAME_SCHEME scheme, final Callback<List<UserNameInfo>> callback) {
        final List<Long> pending = uids == null ? new ArrayList<Long>() : new ArrayList<Long>(uids);
        final UserNameInfo[] names = new UserNameInfo[pending.size()];
        if (pending.isEmpty()) {
            callback.onSuccess(new ArrayList<UserNameInfo>());
            return;
        }
        final int[] left = {pending.size()};
        final boolean[] failed = {false};
        for (int i = 0; i < pending.size(); i++) {
            final int index = i;
            getNameToShow(key, orgId, pending.get(i), scheme, new Callback<UserNameInfo>() {
                @Override
                public void onSuccess(UserNameInfo info) {
                    synchronized (names) {
                        names[index] = info;
                        if (--left[0] == 0 && !failed[0]) {
                            List<UserNameInfo> result = new ArrayList<UserNameInfo>();
                            for (UserNameInfo name : names) {
                                result.add(name);
                            }
                            callback.onSuccess(result);
                        }
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    synchronized (names) {
                        left[0]--;
                        if (!failed[0]) {
                            failed[0] = true;
                            callback.onException(code, reason);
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

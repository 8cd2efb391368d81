package com.alibaba.android.dingtalk.wallet.paycode.datasource.dingbadge;

import com.alibaba.android.dingtalk.wallet.paycode.object.CodeCategoryEnum;
import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.wukong.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The badge shown in the person's card case ({@link #dingBadgeData}) and the stored badges of each
 * org; those who show it are told when it changes.
 */
public class DingBadgeDataManager {

    public static final class SingletonHolder {
        public static final DingBadgeDataManager INSTANCE = new DingBadgeDataManager();
    }

    public DingBadgeData dingBadgeData;
    public final DingBadgeDataSource dataSource = new DingBadgeDataSource();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<Runnable>();

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void notifyDataChanged() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** The badge code stored for the org; null when it has none. */
    public void queryDingBadgeCode(long orgId, boolean cache, Callback<CommonCodeObject> callback) {
        dataSource.getDingBadgeData(orgId, CodeCategoryEnum.BADGE_CODE, new DingBadgeCodeCallback(callback));
    }

    static final class DingBadgeCodeCallback implements Callback<DingBadgeData> {
        final Callback<CommonCodeObject> callback;

        DingBadgeCodeCallback(Callback<CommonCodeObject> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(DingBadgeData data) {
            if (callback != null) {
                callback.onSuccess(data == null ? null : data.badgeCode);
            }
        }

        @Override
        public void onException(String code, String reason) {
            if (callback != null) {
                callback.onException(code, reason);
            }
        }

        @Override
        public void onProgress(DingBadgeData data, int progress) {
        }
    }
}

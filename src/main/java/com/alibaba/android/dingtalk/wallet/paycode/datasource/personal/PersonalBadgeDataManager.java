package com.alibaba.android.dingtalk.wallet.paycode.datasource.personal;

import com.alibaba.android.dingtalk.wallet.paycode.object.BadgePersonalObject;
import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback2;
import unnamed.PayCodeLogger;
import unnamed.PersonalBadgeDataSource;

/**
 * The person's own codes, kept for the person by {@link PersonalBadgeDataSource}, and the standard
 * code among them (the pay code shown by default). No file names the server's code list, so the
 * list is the codes saved here.
 */
public class PersonalBadgeDataManager {

    public static final class SingletonHolder {
        public static final PersonalBadgeDataManager INSTANCE = new PersonalBadgeDataManager();
    }

    public volatile CommonCodeObject standardCode;
    public final IBadgePersonalDataSource dataSource = new PersonalBadgeDataSource();

    /**
     * Answers the person's codes: with cache, as kept for the person (read again after a new start),
     * else the copy in memory. Without a standard code, the first standard code kept becomes it.
     */
    public void requestCodeList(boolean remote, boolean cache, final Callback callback) {
        readCodes(cache, new ApiCallback2<List<CommonCodeObject>>() {
            @Override
            public void onSuccess(List<CommonCodeObject> codes) {
                for (CommonCodeObject codeObject : codes) {
                    if (standardCode == null && !codeObject.isBadgeCode()) {
                        standardCode = codeObject;
                    }
                }
                PayCodeLogger.log("PersonalBadgeDataManager", "requestCodeList, size:", codes.size());
                CallbackUtils.onSuccess(callback, codes);
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }
        });
    }

    private void readCodes(boolean cache, final Callback<List<CommonCodeObject>> callback) {
        if (!cache) {
            callback.onSuccess(codesOf(dataSource.getPersonalBadgeData()));
            return;
        }
        dataSource.getPersonalBadgeData(new ApiCallback2<BadgePersonalObject>() {
            @Override
            public void onSuccess(BadgePersonalObject data) {
                callback.onSuccess(codesOf(data));
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }
        });
    }

    private static List<CommonCodeObject> codesOf(BadgePersonalObject data) {
        return data == null || data.codes == null ? new ArrayList<CommonCodeObject>() : new ArrayList<CommonCodeObject>(data.codes);
    }

    /** Keeps a code in place of the one of its id; a standard code opened by default becomes the one shown. */
    public void saveCode(final CommonCodeObject codeObject, boolean defaultOpen) {
        if (codeObject == null || codeObject.id == null) {
            return;
        }
        if (defaultOpen && !codeObject.isBadgeCode()) {
            standardCode = codeObject;
        }
        readCodes(true, new ApiCallback2<List<CommonCodeObject>>() {
            @Override
            public void onSuccess(List<CommonCodeObject> codes) {
                BadgePersonalObject data = new BadgePersonalObject();
                data.codes = new ArrayList<CommonCodeObject>();
                for (CommonCodeObject each : codes) {
                    if (!codeObject.id.equals(each.id)) {
                        data.codes.add(each);
                    }
                }
                data.codes.add(codeObject);
                dataSource.savePersonalBadgeData(data, null);
            }

            @Override
            public void onException(String code, String reason) {
                PayCodeLogger.log("PersonalBadgeDataManager", "saveCode, kept codes unread:", reason);
            }
        });
    }

    /** The code kept under the id; one never kept is refused. */
    public void queryCode(final String id, boolean cache, final Callback<CommonCodeObject> callback) {
        readCodes(cache, new ApiCallback2<List<CommonCodeObject>>() {
            @Override
            public void onSuccess(List<CommonCodeObject> codes) {
                for (CommonCodeObject codeObject : codes) {
                    if (id != null && id.equals(codeObject.id)) {
                        CallbackUtils.onSuccess(callback, codeObject);
                        return;
                    }
                }
                CallbackUtils.onException(callback, "", "no such code");
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }
        });
    }
}

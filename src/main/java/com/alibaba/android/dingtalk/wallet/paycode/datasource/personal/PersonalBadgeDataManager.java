package com.alibaba.android.dingtalk.wallet.paycode.datasource.personal;

import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.PayCodeLogger;

/**
 * The person's own codes, by id, and the standard code among them (the pay code shown by default).
 * No file names the server's code list, so the list is the codes saved here.
 */
public class PersonalBadgeDataManager {

    public static final class SingletonHolder {
        public static final PersonalBadgeDataManager INSTANCE = new PersonalBadgeDataManager();
    }

    public volatile CommonCodeObject standardCode;
    private final Map<String, CommonCodeObject> codes = new LinkedHashMap<String, CommonCodeObject>();

    /**
     * Answers the person's codes, the standard code taken again from them (the last standard code
     * opened by default). The codes are kept here only, so a remote or a cached request reads the same.
     */
    public void requestCodeList(boolean remote, boolean cache, Callback callback) {
        List<CommonCodeObject> list;
        synchronized (this) {
            list = new ArrayList<CommonCodeObject>(codes.values());
        }
        PayCodeLogger.log("PersonalBadgeDataManager", "requestCodeList, size:", list.size());
        CallbackUtils.onSuccess(callback, list);
    }

    /** Keeps a code; a standard code opened by default becomes the one shown. */
    public void saveCode(CommonCodeObject codeObject, boolean defaultOpen) {
        if (codeObject == null || codeObject.id == null) {
            return;
        }
        synchronized (this) {
            codes.put(codeObject.id, codeObject);
        }
        if (defaultOpen && !codeObject.isBadgeCode()) {
            standardCode = codeObject;
        }
    }

    /** The code kept under the id; one never kept is refused. */
    public void queryCode(String id, boolean cache, Callback<CommonCodeObject> callback) {
        CommonCodeObject codeObject;
        synchronized (this) {
            codeObject = id == null ? null : codes.get(id);
        }
        if (codeObject == null) {
            CallbackUtils.onException(callback, "", "no such code");
            return;
        }
        CallbackUtils.onSuccess(callback, codeObject);
    }
}

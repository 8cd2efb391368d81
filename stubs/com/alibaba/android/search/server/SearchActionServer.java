// Stands in for the search service of the program's server (its action service), which can't be had:
// the actions each person sends (card feedback) are kept in memory, and each is answered from them.
package com.alibaba.android.search.server;

import com.alibaba.android.search.model.idl.models.ActionParam;
import com.alibaba.android.search.model.idl.objects.ActionResultObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SearchActionServer {
    private static final SearchActionServer INSTANCE = new SearchActionServer();

    private final Map<Long, List<ActionParam>> actions = new HashMap<>();

    public static SearchActionServer get() {
        return INSTANCE;
    }

    /** Keeps the action; one without a code, or one the person already sent, is refused. */
    public synchronized ActionResultObject doAction(long uid, ActionParam param) {
        ActionResultObject result = new ActionResultObject();
        if (param == null || param.actionCode == null) {
            return result;
        }
        List<ActionParam> sent = actions.get(uid);
        if (sent == null) {
            sent = new ArrayList<>();
            actions.put(uid, sent);
        }
        for (ActionParam old : sent) {
            if (old.actionCode.equals(param.actionCode)
                    && (old.actionArg == null ? param.actionArg == null : old.actionArg.equals(param.actionArg))) {
                return result;
            }
        }
        sent.add(param);
        result.isSuccess = true;
        return result;
    }
}

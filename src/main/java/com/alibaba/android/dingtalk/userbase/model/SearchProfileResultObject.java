package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A profile found by a search.
 */
public class SearchProfileResultObject implements Serializable {
    public UserProfileObject profile;

    public static List<SearchProfileResultObject> fromIdlList(List list) {
        List<SearchProfileResultObject> results = new ArrayList<SearchProfileResultObject>();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof UserProfileModel) {
                    SearchProfileResultObject result = new SearchProfileResultObject();
                    result.profile = UserProfileObject.fromIDLModel((UserProfileModel) item);
                    results.add(result);
                }
            }
        }
        return results;
    }
}

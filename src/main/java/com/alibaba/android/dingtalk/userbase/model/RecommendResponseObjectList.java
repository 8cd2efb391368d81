package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.RecommendResponseModel;
import com.alibaba.android.dingtalk.userbase.idl.RecommendResponseModelList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The recommended people, on the client, first the most recommended.
 */
public class RecommendResponseObjectList implements Serializable {
    public List<RecommendResponseObject> recommendResponseObjectList;

    /** The client form of the answer; null for none. */
    public static RecommendResponseObjectList fromIdl(RecommendResponseModelList model) {
        if (model == null) {
            return null;
        }
        RecommendResponseObjectList list = new RecommendResponseObjectList();
        list.recommendResponseObjectList = new ArrayList<RecommendResponseObject>();
        if (model.recommendResponseModelList != null) {
            for (RecommendResponseModel item : model.recommendResponseModelList) {
                RecommendResponseObject object = RecommendResponseObject.fromIdl(item);
                if (object != null) {
                    list.recommendResponseObjectList.add(object);
                }
            }
        }
        return list;
    }
}

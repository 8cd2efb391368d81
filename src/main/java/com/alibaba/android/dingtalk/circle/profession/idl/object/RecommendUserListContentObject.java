package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;
import java.util.List;

/** A post that recommends people: the people, laid out "vertical" or across. */
public class RecommendUserListContentObject implements Serializable {
    public List<CCRecommendUserObject> recommendUserModelList;
    public String layout;
}

package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The emotions of one kind on a post: who gave them and how many there are. */
public class CCEmotionListObject implements Serializable {
    public String emotionName;
    public List<CCCommentObject> emotions = new ArrayList<CCCommentObject>();
    public int totalSize;
}

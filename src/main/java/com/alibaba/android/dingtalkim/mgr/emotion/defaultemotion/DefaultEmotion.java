/*
 * Serializable data holder for one default emotion: its ids, a display name with a name map, a
 * show type, a skin list with the current skin id, and a file extension.
 */
package com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DefaultEmotion implements Serializable {
    private static final long serialVersionUID = -7938680806813841611L;
    public String emotionId;
    public String name;
    public Map<String, String> nameMap;
    public String dynamicEmotionId;
    public int showType;
    public List<String> skinList;
    public String currentSkinEmotionId;
    public String fileExtension;
}

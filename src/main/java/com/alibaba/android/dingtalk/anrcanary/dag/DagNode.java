/*
 * Generic graph node exposing its own key, the keys it points to, and extra data.
 */
package com.alibaba.android.dingtalk.anrcanary.dag;

import java.util.List;

public interface DagNode<KEY, EXTRA> {
    KEY getFromKey();

    List<KEY> getToKeyList();

    EXTRA getExtra();
}

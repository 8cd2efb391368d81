/*
 * Callback that receives a string-keyed map of scene objects when they change.
 */
package com.alibaba.android.dingtalk.smartwork;

import java.util.Map;

import unnamed.SceneObject;

public interface PunchDataChangeListener {

    void onSceneObjectsChange(Map<String, SceneObject> oldSceneMap);

}

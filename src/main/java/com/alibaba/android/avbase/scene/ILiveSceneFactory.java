package com.alibaba.android.avbase.scene;

/** Makes the scene of one type of live, as registered in the scene registry. */
public interface ILiveSceneFactory {
    ILiveScene createScene();
}

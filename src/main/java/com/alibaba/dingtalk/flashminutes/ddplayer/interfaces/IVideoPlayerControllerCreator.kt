/*
 * A factory contract for player objects: a BasePlayerController built from a context and an
 * IVideoKit, or a PlayerControllerHolder built from a context alone. Both methods accept and may
 * return null.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer.interfaces

import android.content.Context
import com.alibaba.android.dingtalk.videokit.base.IVideoKit
import com.alibaba.android.dingtalk.videokit.base.sdk.BasePlayerController
import unnamed.PlayerControllerHolder

interface IVideoPlayerControllerCreator {
    /*
     *  创建PlayerController
     */
    fun createController(context: Context?, iVideoKit: IVideoKit?): BasePlayerController?

    /*
     *  创建PlayerControllerHolder
     */
    fun createControllerHolder(context: Context?): PlayerControllerHolder?
}

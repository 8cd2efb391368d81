/*
 * A serializable playback position that starts at 0; @Expose marks it for Gson's exposure
 * filtering.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer.listener

import com.google.gson.annotations.Expose
import java.io.Serializable

class VideoPlayerStatus : Serializable {
    /**
     * the progress position
     */
    @Expose
    var progress = 0

    companion object {
        private const val serialVersionUID = 902984274119344756L
    }
}

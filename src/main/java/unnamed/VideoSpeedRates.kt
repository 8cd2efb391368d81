/*
 * Holds a fixed, ordered list of six player speed rates, from Half up to Triple, shared through
 * the companion object.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.IVideoPlayerController

class VideoSpeedRates{
    companion object {
        val speedRates = listOf(
            IVideoPlayerController.SpeedRate.Half,
            IVideoPlayerController.SpeedRate.Normal,
            IVideoPlayerController.SpeedRate.OneAndQuarter,
            IVideoPlayerController.SpeedRate.OneAndHalf,
            IVideoPlayerController.SpeedRate.Double,
            IVideoPlayerController.SpeedRate.Triple)
    }
}

/*
 * When the player arrives, turns subtitles on or off from the stored "subtitle_enabled"
 * preference, which defaults to on.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutes

/**
 * 闪记字幕功能
 */
class SubtitleFeature : FlashMinutesFeature() {
    override fun setFlashMinutes(flashMinutes: IFlashMinutes) {
        super.setFlashMinutes(flashMinutes)
        getFlashMinutes()?.textService?.setSubtitleEnable(
            PreferenceUtils.getBoolean(
            "subtitle_enabled", true)
        )
    }
}

/*
 * Base class for player features. It keeps one IFlashMinutes reference, set by setFlashMinutes and
 * read by getFlashMinutes. Subclasses override setFlashMinutes to attach their listeners and
 * release to detach them.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutes

/**
 * 通用基类，所有闪记功能模块需要继承这个类
 */
abstract class FlashMinutesFeature{
    private var flashMinutes: IFlashMinutes? = null

    /**
     * 设置闪记播放器
     * @param flashMinutes 播放器
     */
    open fun setFlashMinutes(flashMinutes: IFlashMinutes) {
        this.flashMinutes = flashMinutes
    }

    /**
     * 获取设置在模块中的闪记播放器，如果内部闪记播放器为空，则返回null
     * @return 闪记播放器
     */
    fun getFlashMinutes(): IFlashMinutes? {
        return flashMinutes
    }

    /**
     * 当闪记播放器被销毁时，被调用
     */
    open fun release() {

    }
}

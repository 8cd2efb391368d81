package com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager

/**
 * Chooses the float window layout; both activities request FlashMinutesRecord.
 */
enum class FloatWindowType {
	Default,
	/// 闪记录音浮窗
	FlashMinutesRecord
}

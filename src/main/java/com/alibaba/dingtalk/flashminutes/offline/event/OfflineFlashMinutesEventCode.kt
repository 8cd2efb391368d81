package com.alibaba.dingtalk.flashminutes.offline.event

/**
 * Ordinals follow declaration order. Inserting a value shifts the ordinal of every later value, so
 * anything stored by ordinal would change.
 */
enum class OfflineFlashMinutesEventCode {
	STATUS_OK,
	STATUS_ALLOW_RECORD, // 允许录音
	STATUS_NOT_ALLOW_RECORD, // 不允许录音
	STATUS_AUTO_PRE_START, // 自动预约
	STATUS_AUTO_PRE_START_SUCCESS, //自动预约启动成功
	STATUS_TELE_ING, // 电话中
	STATUS_CONF_ING, // 会议中
	STATUS_RECORD_PAUSE, // 录音暂停
	STATUS_RECORD_PAUSE_SUCCESS, //录音暂停成功回调
	STATUS_RECORD_PAUSE_FAIL, //录音暂停失败回调
	STATUS_RECORD_ERROR, // 录音异常
	STATUS_CREATE_TOKEN, //创建token
	STATUS_RECORD_START, //录音开始
	STATUS_RECORD_STOP, //停止录音
	STATUS_RECORD_STOP_FAIL, //录音停止失败
	STATUS_RECORD_RESUME, //录音恢复
	STATUS_RECORD_RESUME_SUCCESS, //录音恢复成功回调
	STATUS_RECORD_RESUME_FAIL, //录音恢复失败回调
	STATUS_RECONNECTING, //网络异常，重连中
	STATUS_RECONNECT_SUCCESS, //网络异常，重连成功
	STATUS_CONNECT_FAILED, //连接失败
	STATUS_RECORD_STOP_SUCCESS, //录音停止成功
	STATUS_NETWORK_ERROR, //无网络链接
	STATUS_NETWORK_RESUME, //网络恢复
	STATUS_RECONNECT_TIME_OUT, //重连超时
	STATUS_RECORD_TIMEOUT, // 录音超时
	STATUS_LOGIN_OUT, // 用户登出
	STATUS_NO_AUTH, //当前应用无录音权限
	/**
	 * The countdown activity sends this from onDestroy.
	 */
	STATUS_COUNTDOWN_STOP, // 倒计时结束
}

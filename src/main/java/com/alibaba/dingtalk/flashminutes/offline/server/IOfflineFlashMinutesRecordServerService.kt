package com.alibaba.dingtalk.flashminutes.offline.server

/**
 * The offline recording's session with the minutes server: the record it creates, the token and
 * record id its audio is sent under, the elapsed time, and the start, upload, heartbeat and end
 * calls.
 */
interface IOfflineFlashMinutesRecordServerService {
    var token: String?
    var recordId: Long?
    var recordTime: Long
    var bizOrder: String?
    var bizType: String?

    fun getTaskId(): Long?
    fun setTaskId(taskId: Long?)
    fun createOfflineFlashMinutes(extParam: Map<String, String>?)
    fun startRecord(startType: Int)
    fun sendAudioData(audioData: String?)
    fun endRecord()
    fun endOfflineFlashMinutes()
    fun endMinutesWhenLogOut()
    fun resetFragNum()
    fun reconnect()
    fun heartBeat()
    fun stopHeartBeat()
    fun generateToken(taskId: Long?)
    fun onDestroy()
}

/*
 * Contract for starting, stopping and querying audio recording, with AudioRecordListener
 * registration.
 */
package com.alibaba.dingtalk.flashminutes.offline.audiorecord

import unnamed.AudioRecordListener

interface IAudioRecordManagerService {
    fun start()
    fun stop()
    fun onDestroy()
    fun registerRecoderListener(listener: AudioRecordListener)
    fun unRegisterRecoderListener(listener: AudioRecordListener?)
    fun isRecording(): Boolean
}

/*
 * Defines a fixed catalog of numeric event and error codes, each paired with a short snake-case
 * message. Codes are grouped by leading digits: 11xxx for audio devices, 12xxx for the camera,
 * 14xxx for ICE, 18xxx for the audio pipeline and 19xxx for video. 20xxx to 22xxx cover bandwidth,
 * A/B tests, sync, signalling and network quality, 30xxx covers server rooms and 70000 covers
 * quality monitoring. Entries are read only through getCode and getMsg, and no lookup from a
 * number back to an entry is provided, so finding one takes a scan of values().
 */
package owt.base;

/**
 * Event and error codes.
 */
public enum McsCode {

    // audio event code
    kMcsMicrophoneInitFailed(11000, "audio_recorder_init_failed"),
    /**
     * Microphone codes skip 11001, and the numbering has gaps elsewhere too, so a code cannot be
     * derived from declaration order or ordinal().
     */
    kMcsMicrophoneStartCaptureFailed(11002, "audio_recorder_start_failed"),
    kMcsMicrophoneStopCaptureFailed(11003, "audio_recorder_stop_failed"),
    kMcsMicrophoneInitSuccess(11004, "audio_recorder_init_success"),
    kMcsMicrophoneStartCaptureSuccess(11005, "audio_recorder_start_success"),
    /**
     * Speaker entries reuse the microphone message strings, so 11100 and 11000 share a message;
     * tell them apart by getCode, not getMsg.
     */
    kMcsSpeakerInitFailed(11100, "audio_recorder_init_failed"),
    kMcsSpeakerStartPlayoutFailed(11102, "audio_recorder_start_failed"),
    kMcsSpeakerStopPlayoutFailed(11103, "audio_recorder_stop_failed"),
    kMcsSpeakerInitSuccess(11104, "audio_recorder_init_success"),
    kMcsSpeakerStartPlayoutSuccess(11105, "audio_recorder_start_success"),
    kMcsSpeakerFirstPlayoutAuidoData(11107, "first_playout_audio_data"),
    kMcsAudioInterruptStart(11108, "audio_interrupt_start"),
    kMcsAudioInterruptStop(11109, "audio_interrupt_stop"),
    /**
     * The 112xx block carries monitoring and exception events rather than device start and stop
     * results.
     */
    kMcsAudioEnergy(11200, "audio_energy"),
    kMcsAudioProcessingMonitor(11201, "audio_processing_monitor"),
    kMcsAudioDeviceConfigChange(11202, "audio_device_config_change"),
    kMcsAudioRecordLevelException(11203, "audio_record_level_exception"),
    kMcsSystemSampleRateChange(11204, "audio_system_sample_rate_change"),
    kMcsAudioRecordEnergyException(11205, "audio_record_energy_exception"),

    // video event code
    kMcsVideoOpenDeviceFailed(12000, "video_camera_open_failed"),
    kMcsVideoCloseDeviceFailed(12001, "video_camera_close_failed"),
    kMcsVideoStartCaptureFailed(12002, "video_camera_start_failed"),
    kMcsVideoStopCaptureFailed(12003, "video_camera_stop_failed"),
    kMcsVideoOpenDeviceSuccess(12004, "video_camera_open_success"),
    kMcsVideoStartCaptureSuccess(12005, "video_camera_start_success"),
    kMcsVideoCameraFreezed(12006, "video_camera_freezed"),
    kMcsSwitchCameraSuccess(12007, "switch_camera_success"),
    kMcsSwitchCameraFail(12008, "switch_camera_fail"),

    // network event code
    kMcsIceDisconnected(14000, "ice_disconnected"),
    /**
     * Network entries run without gaps from 14000 through 14013.
     */
    kMcsIceFailed(14001, "ice_failed"),
    kMcsIceNetworkInterfaceDetected(14002, "ice_network_interface_detected"),
    kMcsIceRelayFailed(14003, "ice_relay_failed"),
    kMcsIceConnectionSelected(14004, "ice_connection_selected"),
    kMcsIceConnectionReceivingStatus(14005, "ice_connection_receiving_status"),
    kMcsIceConnectionWriteStatus(14006, "ice_connection_write_status"),
    kMcsIceConnectionStats(14007, "ice_connection_stats"),
    kMcsIceAllNetworkInterfaceBindFailed(14008, "ice_all_network_interface_bind_failed"),
    kMcsIceDtlsSuccess(14009, "ice_dtls_success"),
    kMcsIceDtlsError(14010, "ice_dtls_error"),
    kMcsIceConnectionCreate(14011, "ice_connection_create"),
    kMcsIceNetworkInterfaceFailed(14012, "ice_network_interface_failed"),
    kMcsIceForceAnyAddress(14013, "ice_force_any_address"),

    // audio code
    kMcsNetEqRecvPacketLossy(18000, "neteq_lossy"),
    /**
     * The 18xxx entries stop at 18010 and resume at 18013.
     */
    kMcsApmHowlingDetected(18001, "howling"),
    kMcsAudioReceiveFirstPacket(18002, "audio_receive_first_packet"),
    kMcsNetEqPacketBufferFlushed(18003, "neteq_packet_buffer_flushed"),
    kMcsAudioRecvMonitor(18004, "audio_recv_monitor"),
    kMcsAudioSendMonitor(18005, "audio_send_monitor"),
    kMcsAudioFrozen(18006, "audio_frozen"),
    kMcsAudioSendNack(18007, "audio_send_nack"),
    kMcsNeteqLossRate(18008, "neteq_loss_rate"),
    kMcsAudioSendNackReduce(18009, "audio_send_nack_reduce"),
    kMcsNeteqLossRateReduce(18010, "neteq_loss_rate_reduce"),

    kMcsApmVoicePresence(18013, "apm_voice_presence"),

    // video code
    kMcsRaceBeautyMonitor(19000, "race_beauty_monitor"),
    kMcsVideoRecvMonitor(19001, "video_recv_monitor"),
    kMcsVideoSendMonitor(19002, "video_send_monitor"),
    kMcsVideoEncodeError(19003, "video_encode_error"),
    kMcsVideoDecodeError(19004, "video_decode_error"),
    kMcsVideoRecvStreamFirstPacket(19005, "video_recv_stream_first_packet"),
    kMcsVideoRecvStreamFirstFrame(19006, "video_recv_stream_first_frame"),
    kMcsVideoSendNack(19007, "video_send_nack"),
    kMcsVideoSendNackReduce(19008, "video_send_nack_reduce"),
    kMcsVideoDecodeFallbackSW(19009, "video_decode_fallback_sw"),
    kMcsVideoDecodeHWOveruse(19010, "video_decode_hw_overuse"),

    /**
     * Video codes 19011 to 19013, 19015 and 19016 have no entry.
     */
    kMcsVideoSimulcastEncode(19014, "video_encode_simulcast"),

    kMcsVideoEncodeFallbackSW(19017, "video_encode_fallback_sw"),

    // bwe code
    kMcsBwePoorNetwork(20000, "bwe_poor_network"),

    /**
     * Sync entries use 20201 and 20202, apart from the 20000 bandwidth code above.
     */
    kMcsSyncConfInfoStart(20201, "sync_conf_info_start"),
    kMcsSyncConfInfoFinish(20202, "sync_conf_info_finish"),

    // signal and agent
    kMcsSocketIoDisconnected(21000, "socketio_disconnected"),
    /**
     * Signal and agent codes split into 210xx for the socket connection and 211xx for the signal
     * channel, with 21103 and 21104 unused.
     */
    kMcsReloginFailed(21001, "relogin_failed"),
    kMcsSignalDisconnected(21100, "signal_disconnected"),
    kMcsSignalOnDrop(21101, "signal_on_drop"),
    kMcsServerFailoverQuit(21102, "server_failover_quit"),
    kMcsRemoteProcessDisconnected(21105, "remote_process_disconnected"),
    kMcsRemoteProcessDeadRequest(21106, "remote_process_dead_request"),

    /**
     * Many 220xx entries carry an empty message, so getMsg returns empty text for them and callers
     * needing a label must rely on the code.
     */
    kMcsWarningPoorNetwork(22000, ""),
    kMcsErrorBadNetwork(22001, ""),
    kMcsWarningCongestionNetwork(22002, ""),
    kMcsGoodNetwork(22003, ""),
    kMcsPoorNetwork(22004, ""),
    kMcsBadNetwork(22005, ""),
    /**
     * Only 22006 to 22008 and 22012 in this block have non-empty messages.
     */
    kMcsNetworkSelected(22006, "mcs_network_selected"),
    kMcsWarningConnectionPoorNetwork(22007, "mcs_connection_poor"),
    kMcsWarningMediaPoorNetwork(22008, "mcs_media_poor"),
    kMcsPoorRemoteNetwork(22009, ""),
    kMcsGoodRemoteNetwork(22010, ""),
    /**
     * KMcsRemoteNetworkCutoff and KMcsUserNetworkStats start with an upper-case K and must be
     * referenced exactly as spelled.
     */
    KMcsRemoteNetworkCutoff(22011, ""),
    kMcsRemoteNetworkStats(22012, "mcs_remote_network_stats"),
    KMcsUserNetworkStats(22013, ""),
    kMcsHighLossNetwork(22014, ""),
    kMcsNetworkInterfaceUpdate(22015, ""),
    /**
     * The entries after this one drop back to 20101 and 20102, so declaration order is not sorted
     * by code.
     */
    kMcsDownlinkNetworkStats(22016, ""),

    //abtest
    kMcsABTestStats(20101, ""),
    //consistency_protect
    kMcsConsistencyProtectException(20102, ""),

    // server room code
    kMcsServerRoomNotExistError(30100, "room_not_exist"),
    /**
     * Server room codes run without gaps from 30100 to 30104.
     */
    kMcsServerRoomDBTimeoutError(30101, "db_timeout"),
    kMcsServerRoomExitingError(30102, "room_exiting"),
    kMcsServerRoomIdIllegalError(30103, "room_id_illegal"),
    kMcsServerRoomInternalError(30104, "room_internal_error"),

    //quality monitor
    kMcsQualityMonitorStatistics(70000, "quality_monitor_statistics");

    /**
     * Assigned only in the constructor and not changed afterwards.
     */
    private int code; // code
    private String msg; // status info

    McsCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final String getMsg() {
        return this.msg;
    }
    public final int getCode() {
        return this.code;
    }
}

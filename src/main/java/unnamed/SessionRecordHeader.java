/*
 * Starts and stops a voice recording tied to an order id in response to local broadcasts, shows or
 * hides a record header in SLOT_LOWER_X, and answers each request with a result broadcast. attach
 * registers the receiver only on the home session with recording enabled, and onDestroy
 * unregisters it. A start for an order already being recorded counts as success; otherwise the
 * recorder is started and, on success, the record info is stored, a call-state receiver registered
 * once and a notification shown. A stop always hides the header but stops the recorder only for an
 * order being recorded.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.android.dingtalkim.session.header.deploy.expert.VoiceRecordManager;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

// 部署记录录音的header插件，通过本地广播启动和停止录音
@RegisterPlugin(value = "chat_sessionDeploymentRecord_header", cacheType = PluginCacheType.NO_CACHE)
public class SessionRecordHeader extends SessionHeaderPlugin {

    /**
     * Non-null exactly while registered: set in attach and cleared in onDestroy after
     * unregistering, so a later attach can register again.
     */
    private BroadcastReceiver deploymentRecordReceiver;

    public final void showRecordHeader(final String name) {
        // The name, which is the url from the start request, is passed to the header only on the
        // home session; hiding has no such condition.
        if (host.isHomeSession()) {
            host.getSessionHeaderManager().addHeaderView(HeaderSlot.SLOT_LOWER_X, name);
        }
    }

    public final void hideRecordHeader() {
        host.getSessionHeaderManager().removeHeaderView(HeaderSlot.SLOT_LOWER_X);
    }

    @Override
    public final void attach(SessionHeaderHost sessionHeaderHost) {
        super.attach(sessionHeaderHost);
        // 注册部署记录录音的启动/停止广播
        if (host.isHomeSession() && VoiceRecordManager.isEnabled() && deploymentRecordReceiver == null) {
            final Application app = AppContextHolder3.getInstance().getApplication();

            deploymentRecordReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        String action = intent.getAction();
                        // 启动录音
                        if ("action_start_deployment_record".equals(action)) {
                            // A missing orderId reads as 0, which fails the >= 1 test below, so
                            // the request ends as a failure result.
                            long orderId = intent.getLongExtra("orderId", 0);
                            final String url = intent.getStringExtra("url");
                            VoiceRecordManager voiceRecordManager = host.getVoiceRecordManager();
                            boolean success = false;

                            if (orderId >= 1) {
                                voiceRecordManager.statistics.ctrlClicked(VoiceRecordManager.class.getSimpleName(), "deploy_expert_record_start_click", null);

                                // Example: a second start for order 42 logs the click again, finds
                                // the recording running, skips startRecord and still reports
                                // success and shows the header.
                                if (voiceRecordManager.recorder.checkRecord(orderId)) {
                                    // 已在录制中
                                    success = true;
                                } else {
                                    // currentOrderId is assigned before the attempt, so it holds
                                    // the requested id whether or not startRecord succeeds.
                                    voiceRecordManager.currentOrderId = orderId;
                                    success = voiceRecordManager.recorder.startRecord(orderId);
                                    AppLogger.log("im", VoiceRecordManager.class.getSimpleName(), "prepareVoiceRecord:" + orderId);
                                    if (success) {
                                        voiceRecordManager.currentRecord = new VoiceRecordManager.RecordInfo(url, orderId);

                                        // The call-state receiver is created once per manager and
                                        // registered on the application context, so later records
                                        // reuse it.
                                        if (voiceRecordManager.callReceiver == null) {
                                            voiceRecordManager.callReceiver = new VoiceRecordManager.CallReceiver(voiceRecordManager);
                                            IntentFilter intentFilter = new IntentFilter();
                                            intentFilter.addAction("com.alibaba.android.babylon.action.voipstart");
                                            intentFilter.addAction("CALL_STATE_RINGING");
                                            intentFilter.addAction("android.intent.action.PHONE_STATE");
                                            intentFilter.addAction("android.intent.action.ANSWER");
                                            voiceRecordManager.context.getApplicationContext().registerReceiver(voiceRecordManager.callReceiver, intentFilter);
                                        }
                                        voiceRecordManager.notifier.showNotify(orderId, url);
                                    }
                                }
                            }
                            // 未抢占到语音资源提示
                            String code;
                            // On failure the code is UNKNOWN and the message comes from the
                            // audio_in_focues string; on success the code is SUCCESS, the message
                            // stays empty and the header is shown with the url.
                            String msg = "";
                            if (!success) {
                                code = VoiceRecordManager.DeploymentRecordStatus.UNKNOWN.getStatusCode();
                                Activity activity = host.getActivity();
                                msg = activity.getString(AppResources5.StringRes.audio_in_focues);
                            } else {
                                code = VoiceRecordManager.DeploymentRecordStatus.SUCCESS.getStatusCode();
                                // 显示记录浮层
                                showRecordHeader(url);
                            }

                            // The result broadcast is sent for both outcomes, so every start
                            // request that reaches this receiver gets an answer.
                            Intent result = new Intent("action_start_deployment_record_result");
                            result.putExtra("intent_key_error_code", code);
                            result.putExtra("intent_key_error_msg", msg);
                            // 发布录音的启动结果
                            LocalBroadcastManager.getInstance(host.getActivity().getApplicationContext()).sendBroadcast(result);
                        } else if ("action_stop_deployment_record".equals(action)) {
                            // 停止录制
                            long orderId = intent.getLongExtra("orderId", 0L);

                            // 隐藏记录浮层
                            hideRecordHeader();

                            // The header is already hidden at this point, whatever the order id,
                            // before the manager is consulted.
                            VoiceRecordManager vm = host.getVoiceRecordManager();

                            boolean success = false;
                            // Example: a stop with orderId 0, or for an order not being recorded,
                            // skips all stop work and leaves success false.
                            if (orderId >= 1 && vm.recorder.checkRecord(orderId)) {
                                vm.statistics.ctrlClicked(VoiceRecordManager.class.getSimpleName(), "deploy_expert_record_stop_click", null);
                                // onRecordStop, logging and dismissing the notification come
                                // before stopRecord, whose return value becomes the reported
                                // result.
                                vm.onRecordStop();
                                AppLogger.log("im", VoiceRecordManager.class.getSimpleName(), "stopRecord:" + orderId);
                                vm.notifier.dimissNotify(orderId);
                                success = vm.recorder.stopRecord(orderId);
                            }

                            // 发布录音停止的结果
                            Intent result = new Intent("action_stop_deployment_record_result");
                            // The error code is SUCCESS in every case; the actual stop outcome
                            // travels as the text "true" or "false" in the message extra.
                            result.putExtra("intent_key_error_code", VoiceRecordManager.DeploymentRecordStatus.SUCCESS.getStatusCode());
                            result.putExtra("intent_key_error_msg", String.valueOf(success));

                            // Sent through the context handed to onReceive, unlike the start
                            // result, which uses the activity's application context.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(result);
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("action_start_deployment_record");
            filter.addAction("action_stop_deployment_record");
            LocalBroadcastManager.getInstance(app).registerReceiver(deploymentRecordReceiver, filter);
        }
    }

    @Override
    public final SessionHeaderHolder createHolder() {
        return new DeploymentRecordHeaderHolder();
    }

    @Override
    public final HeaderSlot getHeaderSlot() {
        return HeaderSlot.SLOT_LOWER_X;
    }

    @Override
    public void onDestroy() {
        if (deploymentRecordReceiver != null) {
            Context context = AppContextHolder3.getInstance().getApplication();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(deploymentRecordReceiver);
            deploymentRecordReceiver = null;
        }
    }

}

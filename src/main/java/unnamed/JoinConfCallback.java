/*
 * Completes the app-level join of a conference session. On success it records the trace and join
 * statistics, applies the returned conference info and builds the business delegate. Then, unless
 * the session has already ended, it configures large-conference and language handling, marks the
 * local member active, applies presets, may publish the camera, seeds and starts the heartbeat,
 * and reports success. On failure it records the error, tears down a session that has not ended,
 * and reports the error.
 */
package unnamed;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.language.LanguageService;
import com.alibaba.android.mozisdk.conf.service.ConfBusinessService;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.JoinConfResultModel;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

final class JoinConfCallback extends RequestCallback {
   final ConfSessionImpl session;
   final ClientMonitorEvent event;
   final DDCallback callback;

   JoinConfCallback(ConfSessionImpl session, ClientMonitorEvent event, DDCallback callback) {
      super();
      this.session = session;
      this.event = event;
      this.callback = callback;
   }

   @Override
   public final void onLoadSuccess(Object result) {
      JoinConfResultModel model = (JoinConfResultModel)result;
      DDLog.d("MoziConfSession", "app join conf success " + this.session.getConfId());
      TraceManager.get().success(this.event);
      boolean micLimited = false;
      // The server's mic limit counts only for large conferences; for any other conference
      // micLimited stays false.
      if (this.session.isLargeConf()) {
         boolean limited = false;
         if (model.micOpenLimited != null && model.micOpenLimited) {
            limited = true;
         }

         micLimited = limited;
         DDLog.warn("MoziConfSession", "joinApp micOpenLimited:" + limited);
      }

      // Auto-mute takes precedence over the server limit, so at most one of the two extension
      // entries is written.
      if (this.session.shouldAutoMute()) {
         this.session.getLocalExtension().put("mute_on_join_local", String.valueOf(this.session.getMuteOnJoinLimit()));
      } else if (micLimited) {
         this.session.getLocalExtension().put("open_mic_fail_server", "limit_on_join");
      }

      if (model.liveUuid != null) {
         this.session.confInfo.liveUuid = model.liveUuid;
      }

      // Conference info is synced before the delegate below is built from confInfo's type and id.
      this.session.syncConfInfo(model.confInfoModel);
      if (this.session.getSessionConfig().getProperty(SessionConfig.GrayKey.BIZ_FUNCTION_CONTROL_ENABLE)) {
         ((ConfBusinessService)this.session.apiManager.getService(ConfBusinessService.class)).initBizFunctionData(model.functions);
      }

      this.session.sessionRecord.markSuccess();
      ConfCreateRecorder.get().onJoinSuccess(this.session);
      this.session.updateRemoteStreamState();
      ConfSessionImpl confSession = this.session;
      confSession.bizDelegate = ConfBizDelegateFactory.create(confSession.confInfo.confType, this.session.confInfo.confId, this.session.getEngineType(), this.session.getSessionConfig());
      // If the session has ended by now, the caller gets a failure and none of the setup below
      // runs, including the heartbeat.
      if (this.session.handleEndedState()) {
         CallbackUtils3.notifyFail(this.callback, ErrorInfo.create(new String[]{"conf has been ended"}));
      } else {
         LanguageService languageService;
         if (this.session.isLargeConf()) {
            this.session.getAPI(LargeConfApi.class).configure(false, LargeConfApi.DEFAULT_OPTION);
         }

         languageService = this.session.getAPI(LanguageService.class);
         if (languageService != null) {
            languageService.processLanguage();
         }

         this.session.showJoinAlertMessage(model.alertType, model.alertTitle, model.alertMessage);
         this.session.getSelf().setAttendState(ConfMember.AttendState.Active);
         if (this.session.hasInvitingMember()) {
            this.session.changeState(IConfSession.ConfState.Calling);
         }

         this.session.applyConfPreset(micLimited);
         // The camera is published only when default publish is enabled and either the
         // publish-flow flag is on or the delegate neither pre-publishes nor waits for the stream
         // before joining the app.
         if (this.session.confPreset.isDefaultPublishEnabled() && (this.session.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_PUBLISH_FLOW) || !this.session.bizDelegate.isPrePublish() && !this.session.bizDelegate.isJoinAppAfterStreamReady())) {
            this.session.publishCamera(false);
         }

         this.session.checkRunningState();
         // Version and period are set before activation because setActivated schedules the first
         // beat with the period current at that moment.
         if (model.statusSeqNum != null) {
            this.session.heartBeat.setLocalPushVersion(IntParser.parse(model.statusSeqNum));
         }

         this.session.heartBeat.setHeartBeatPeriod(IntParser.parse(model.heartBeatPeriodMillis));
         this.session.heartBeat.setActivated(true);
         CallbackUtils3.call(this.callback, (Object)null);
      }
   }

   @Override
   public final void onException(String code, String message, Throwable error) {
      ErrorInfo errorInfo;
      errorInfo = ErrorInfo.create(code, message);
      this.session.setLocalError(errorInfo);
      DDLog.warn("MoziConfSession", StringUtils3.join("app join conf failed: ", this.session.getConfId(), ErrorInfo.format(errorInfo)));
      TraceManager.get().fail(this.event, errorInfo);
      this.session.sessionRecord.markFailure();
      ConfCreateRecorder.get().onJoinFail(this.session, errorInfo);
      // A conference the app could not join ends, as when its media could not connect.
      if (this.session.getState() != IConfSession.ConfState.Ended) {
         this.session.endedCode = 10007;
         this.session.destroy();
      }
      // The caller is notified last, whether or not the session was torn down here.
      CallbackUtils3.notifyFail(this.callback, errorInfo);
   }
}

/*
 * Measures how long accepting an incoming conference takes and reports it through
 * ApiPerformanceStats. "decide_accept" covers the time from Incoming to Joining, and "did_accept"
 * the time from that decision to onReady. If detach comes before either step completes, a failure
 * is reported with the elapsed time; a did_accept failure also carries the end code and raises an
 * alarm. When no incoming accept was pending and the upload switch is on, detach instead reports
 * "did_create" or "did_join". That report compares the time stored in the local extension with the
 * joined time in the session record. buildReport gives every record the same argument layout.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.operation.TeleConfAlarmHelper;

/**
 * 各个接口耗时统计。
 */
public final class McsAcceptMonitorBehavior extends ConfBehavior {

    /**
     * Read once in attach. It adds the member-count argument and turns on the create and join
     * reports.
     */
    private boolean monitorEnabled;
    /**
     * Both timestamps use ActivityUtils2.now(); every cost is a difference of two such readings.
     */
    private long incomingTime;
    private long acceptTime;
    /**
     * Set on entering Incoming. detach uses it to choose the accept-failure path.
     */
    private boolean acceptPending;
    /**
     * Set on Incoming to Joining. It makes onReady report did_accept and moves detach to the
     * did_accept check.
     */
    private boolean acceptDecided;
    /**
     * Set once did_accept succeeds, so detach reports no failure for it.
     */
    private boolean didAcceptReported;
    /**
     * Cached member count; it is fetched only while still 0 or less.
     */
    private int memberCount;
    private IConfSession session;
    private String bizType;

    @Override
    public final void attach(IConfSession confSession) {
        super.attach(confSession);
        session = confSession;
        monitorEnabled = ConfFeatureSwitches.isAcceptTimeAllUploadEnabled();
        // A behaviour attached during Incoming starts timing straight away. Later entries into
        // Incoming are caught by onStateChange.
        if (confSession != null && confSession.getState() == IConfSession.ConfState.Incoming) {
            if (confSession.getConfInfo() != null) {
                bizType = confSession.getConfInfo().bizType;
            }
            recordIncoming();
        }
    }

    private void recordIncoming() {
        acceptPending = true;
        incomingTime = ActivityUtils2.now();
    }

    @Override
    public final void onReady() {
        super.onReady();
        if (acceptDecided) {
            // Example: acceptTime 1000 and now 1800 give an rtt of 800.
            long cost = ActivityUtils2.now() - this.acceptTime;
            DDLog.d("McsAcceptMonitorBehavior", StringUtils2.concat("accept_monitor: ", "did_accept", " success , cost: ", Long.valueOf(cost), ", bizType: ", this.bizType));
            ApiPerformanceStats.ApiCallRecord builder = this.buildReport("did_accept");
            builder.rtt = cost;
            builder.commitSuccess();
            didAcceptReported = true;
        }

    }

    @Override
    public final void onStateChange(IConfSession.ConfState from, IConfSession.ConfState to) {
        super.onStateChange(from, to);
        if (to == IConfSession.ConfState.Incoming) {
            recordIncoming();
        } else if (to == IConfSession.ConfState.Joining && from == IConfSession.ConfState.Incoming && this.acceptPending) {
            long cost = ActivityUtils2.now() - this.incomingTime;
            DDLog.d("McsAcceptMonitorBehavior", StringUtils2.concat("accept_monitor: ", "decide_accept", " success , cost: ", Long.valueOf(cost), ", bizType: ", this.bizType));
            ApiPerformanceStats.ApiCallRecord builder = this.buildReport("decide_accept");
            builder.rtt = cost;
            builder.commitSuccess();
            this.acceptTime = ActivityUtils2.now();
            this.acceptDecided = true;
        }

        if (monitorEnabled && session != null) {
            if (memberCount <= 0) {
                // The count is captured on reaching Calling or Running, but only while the upload
                // switch is on.
                if (to == IConfSession.ConfState.Calling || to == IConfSession.ConfState.Running) {
                    memberCount = session.getSessionMembers().getMemberCount();
                }
            }
        }
    }

    private ApiPerformanceStats.ApiCallRecord buildReport(String api) {
        // bizType is filled in lazily if attach did not get it.
        if (monitorEnabled && TextUtils.isEmpty(bizType)) {
            if (session != null && session.getConfInfo() != null) {
                bizType = session.getConfInfo().bizType;
            }
        }
        // Argument order is bizType then "1", "1", "1", plus the member count only when the switch
        // is on. Records therefore have four or five arguments.
        ApiPerformanceStats.ApiCallRecord builder = ApiPerformanceStats.newRecord(api).addArgument(bizType)
                .addArgument("1").addArgument("1").addArgument("1");
        if (monitorEnabled) {
            if (memberCount <= 0 && session != null) {
                memberCount = session.getSessionMembers().getMemberCount();
            }
            builder.addArgument(String.valueOf(memberCount));
        }
        return builder;
    }

    @Override
    public final void detach() {
        super.detach();
        // Only an incoming session with a session reference takes the accept-failure path. Every
        // other case falls to the create/join report.
        if (acceptPending && session != null) {
            // Never decided: the failure is measured from the incoming time up to now.
            if (!acceptDecided) {
                long cost = ActivityUtils2.now() - this.incomingTime;
                DDLog.d("McsAcceptMonitorBehavior", StringUtils2.concat("accept_monitor: ", "decide_accept", " fail , cost: ", Long.valueOf(cost), ", bizType: ", this.bizType));
                ApiPerformanceStats.ApiCallRecord builder = this.buildReport("decide_accept");
                builder.rtt = cost;
                builder.commitFailure();
            } else if (!didAcceptReported) {
                long cost = ActivityUtils2.now() - this.acceptTime;
                DDLog.d("McsAcceptMonitorBehavior", StringUtils2.concat("accept_monitor: ", "did_accept", " fail , cost: ", Long.valueOf(cost), ", bizType: ", this.bizType));
                ApiPerformanceStats.ApiCallRecord builder = this.buildReport("did_accept");
                builder.rtt = cost;
                builder.errorCode = String.valueOf(session.getEndedCode());
                builder.commitFailure();
                ConfAlarm.AlarmRecord confAlert = ConfAlarm.create(TeleConfAlarmHelper.AlarmType.TYPE_MOZI_MCS_ACCEPT_FAILED);
                confAlert.subType = "accept_failed";
                ConfAlarm.AlarmRecord alertWithExtras = confAlert.addExtra("end_code", String.valueOf(session.getEndedCode())).addExtra("cost", String.valueOf(cost));
                alertWithExtras.session = session;
                alertWithExtras.commit();
            }
        } else if (monitorEnabled && session != null) {
            // Both values are read back from the session's local extension as strings.
            String createTime = session.getLocalExtension().getValue("conf_user_create_time");
            String joinTime = session.getLocalExtension().getValue("conf_user_join_time");

            PublishStats stats = session.getSessionRecord();
            String api = null;
            long cost = 0;
            boolean success = false;
            // Create takes priority when both times are stored.
            if (!TextUtils.isEmpty(createTime)) {
                // A joined time of 0 or less means the session never joined; the cost runs to now
                // and is reported as a failure.
                if (stats.joinedTime <= 0) {
                    cost = SystemClock.elapsedRealtime() - IntParser.parseLong(createTime, 0L);
                    api = "did_create";
                    success = false;
                } else {
                    // Example: a stored create time of "5000" and a joined time of 8000 give a
                    // successful did_create with cost 3000.
                    cost = stats.joinedTime - IntParser.parseLong(createTime, 0L);
                    api = "did_create";
                    success = true;
                }
            } else if (!TextUtils.isEmpty(joinTime)) {
                if (stats.joinedTime <= 0) {
                    cost = SystemClock.elapsedRealtime() - IntParser.parseLong(joinTime, 0L);
                    api = "did_join";
                    success = false;
                } else {
                    cost = stats.joinedTime - IntParser.parseLong(joinTime, 0L);
                    api = "did_join";
                    success = true;
                }
            }
            // With neither time stored, api stays null and nothing is reported.
            if (!TextUtils.isEmpty(api)) {
                ApiPerformanceStats.ApiCallRecord builder = this.buildReport(api);
                builder.rtt = cost;
                if (success) {
                    builder.commitSuccess();
                } else {
                    builder.errorCode = String.valueOf(session.getEndedCode());
                    builder.commitFailure();
                }
                DDLog.d("McsAcceptMonitorBehavior", StringUtils2.concat("accept_monitor: ", api, " ", Boolean.valueOf(success), " duration: ", Long.valueOf(cost),
                        ", bizType: ", this.bizType, " memberCount:", Integer.valueOf(this.memberCount)));
            }
        }
    }
}

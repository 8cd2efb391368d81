/*
 * Wraps the caller's callback for creating a remote conference client, records the outcome and
 * elapsed time as a statistic, and always delivers a client through onSuccess. A failure is logged
 * with its code and replaced by a locally built ConferenceClientImpl, so the caller never receives
 * onFailure from this wrapper.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.utils.StatisticUtils;
import owt.conference.api.OwtClient;

public final class RemoteClientCallback implements ActionCallback<OwtClient> {

	final Context context;
	final OwtSessionConfig config;
	final ActionCallback<OwtClient> callback;

	/**
	 * Must come from SystemClock.elapsedRealtime, since cost is computed against that clock; a
	 * start of 1000 ms read at 1250 ms records a cost of 250.
	 */
	final long startTime;

	public RemoteClientCallback(long startTime, ActionCallback<OwtClient> callback, Context context, OwtSessionConfig config) {
		this.startTime = startTime;
		this.callback = callback;
		this.context = context;
		this.config = config;
	}

	@Override
	public final void onSuccess(OwtClient owtClient) {
		OwtLog.w("OwtClientFactory", "create remote owt client success");

		MeasureValueSet set = MeasureValueSet.create()
				.setValue("success", 1.0).setValue("cost", SystemClock.elapsedRealtime() - startTime);
		StatisticUtils.commit("mozi_conf", "create_remote_client",
				DimensionValueSet.create().setValue("error_code", "0"), set);

		ActionCallbackUtil.onSuccess(callback, owtClient);
	}

	@Override
	public final void onFailure(OwtError owtError) {
		OwtLog.w("OwtClientFactory",
				"create remote owt client failed, fall back to normal client, "
						+ owtError.errorCode + ", "
						+ owtError.errorMessage);
		MeasureValueSet set = MeasureValueSet.create()
				.setValue("success", 0.0).setValue("cost", SystemClock.elapsedRealtime() - startTime);
		// error_code holds the failure's code as a string, while a success reports "0".
		StatisticUtils.commit("mozi_conf", "create_remote_client",
				DimensionValueSet.create().setValue("error_code",
						String.valueOf(owtError.errorCode)), set);

		// Fall back to a normal client
		ActionCallbackUtil.onSuccess(callback, new ConferenceClientImpl(context, config, ClientDependencies.createDefault()));
	}
}

/*
 * Relays the result of the update or capacity request that CspaceDentryTask sends through
 * getSpaceUpdateInfo back to that task. A success is cast to SpaceUpdateResult and passed to
 * onSpaceUpdateResult; a service or network failure becomes an SDK exception stored in the task's
 * error field, so its later postResult reports failure, and is logged.
 */
package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.v2.response.SpaceUpdateResult;

final class SpaceUpdateCallback implements RpcCallback {

	final CspaceDentryTask task;

	SpaceUpdateCallback(CspaceDentryTask task) {
		this.task = task;
	}

	@Override
	public final void onSuccess(Object response) {
		SpaceUpdateResult result = (SpaceUpdateResult) response;
		task.onSpaceUpdateResult(result);
	}

	@Override
	public final void onServiceException(ServiceException serviceException) {
		task.error = AlimeiSdkException.buildSdkException(serviceException);
		SdkLog.e(task.tag
				+ " onServiceException: " + serviceException);
	}

	@Override
	public final void onNetworkException(NetworkException networkException) {
		task.error = AlimeiSdkException.buildSdkException(networkException);
		SdkLog.e(task.tag
				+ " onNetworkException: " + networkException);
	}

	@Override
	public final void onPostExecute(Object response) {
	}

}

/*
 * Runs one cspace dentry action for an account and reports its progress as CspaceEvent messages on
 * the SDK event center. The constructor posts a started event and prepares either a sync or an
 * update request, chosen by action; subclasses fill that request and implement checkPreconditions
 * and finishRequest. execute checks preconditions and the account, sends the request that matches
 * the action through the dentry service, then calls finishRequest. Request callbacks either hand
 * the typed result to an on...Result hook or store the failure in error, which the post methods
 * later read to choose between a succeeded and a failed event.
 */
package unnamed;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.db.datasource.IDentryDatasource;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.eventcenter.EventCenter;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.AlimeiResfulApi;
import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.v2.request.V2SyncReqeustData;
import com.alibaba.alimei.restfulapi.v2.request.V2UpdateRequestData;
import com.alibaba.alimei.restfulapi.v2.response.DentryBooleanResult;
import com.alibaba.alimei.restfulapi.v2.response.DentryTransferResult;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResult;
import com.alibaba.alimei.restfulapi.v2.response.SpaceUpdateResult;
import com.alibaba.alimei.restfulapi.v2.response.SyncDentryResult;
import com.alibaba.alimei.restfulapi.v2.service.RpcDentryService;

public abstract class CspaceDentryTask extends BaseTask {

	protected String tag;
	protected String accountId;
	/**
	 * Set by the request callbacks on a service or network failure and by handleErrorCode; when
	 * non-null, the post methods report failure instead of success.
	 */
	protected AlimeiSdkException error = null;
	protected EventCenter eventCenter;

	/**
	 * Action key that selects both the request object the constructor creates and the service call
	 * execute makes; it must be non-null because equals is called on it.
	 */
	private String action;

	protected IDentryDatasource datasource;
	protected RpcDentryService dentryService;

	protected V2SyncReqeustData syncRequest;
	protected V2UpdateRequestData updateRequest;

	public CspaceDentryTask(String accountId, String action, String tag) {
		this.accountId = accountId;
		this.tag = tag;
		this.action = action;
		datasource = DatasourceCenter.getDentryDatasouce();
		dentryService = AlimeiResfulApi.getDentryService(accountId, false);
		eventCenter = SdkContext.getEventCenter();

		// status 0: started, 1: succeeded, 2: failed
		CspaceEvent startEvent = new CspaceEvent(action, accountId, 0);
		// The started event goes out at construction, before execute runs, so listeners see it
		// even when the task is later skipped or never executed.
		eventCenter.postEventMessage(startEvent);

		// Read-style actions get a syncRequest and all others an updateRequest; only one of the
		// two is created, so a subclass must fill the one its action uses, and
		// cspace_dentry_transfer, for example, leaves syncRequest null.
		if (action.equals("cspace_dentry_sync")
				|| action.equals("cspace_dentry_info")
				|| action.equals("cspace_dentry_search")
				|| action.equals("cspace_dentry_loadmore")
				|| action.equals("cspace_dentry_update")
				|| action.equals("cspace_dentry_capacity")) {
			syncRequest = new V2SyncReqeustData();
		} else {
			updateRequest = new V2UpdateRequestData();
		}
	}

	@Override
	public boolean execute() {
		// When preconditions fail, onSkipped runs and no request, result event or finishRequest
		// follows, though true is still returned.
		if (!checkPreconditions()) {
			onSkipped();
			return true;
		}

		boolean requestError = false;

		// An unknown account posts a failed event carrying AccountNotLogin and returns before any
		// request is sent or finishRequest is called.
		if (SdkContext.getAccountApi().queryAccount(accountId) == null) {
			CspaceEvent exceptionEvent = new CspaceEvent(
					action, accountId, 2);
			exceptionEvent.error = AlimeiSdkException
					.buildSdkException(SDKError.AccountNotLogin);
			eventCenter.postEventMessage(exceptionEvent);
			SdkLog.e(tag
					+ " not exist account: "
					+ accountId);
			requestError = true;
		}

		if (requestError) {
			return true;
		}

		// An action that matches none of these branches sends nothing but still reaches
		// finishRequest.
		if (action.equals("cspace_dentry_sync")) {
			requestSync();
		} else if (action.equals("cspace_dentry_create")
				|| action.equals("cspace_dentry_save")
				|| action.equals("cspace_dentry_repath")
				|| action.equals("cspace_dentry_rename")
				|| action.equals("cspace_dentry_restore")) {
			dentryService.updateDentrys(updateRequest,
					new DentryUpdateCallback(this));
		} else if (action.equals("cspace_dentry_delete")
				|| action.equals("cspace_dentry_copy")) {
			// For delete or copy, a missing or empty item list sends no request, yet finishRequest
			// still runs.
			if (updateRequest == null || updateRequest.getItems() == null
					|| updateRequest.getItems().size() <= 0) {
			} else {
				dentryService.updateBooleanDentrys(updateRequest,
						new DentryBooleanCallback(this));
			}
		} else if (action.equals("cspace_dentry_info")
				|| action.equals("cspace_dentry_search")) {
			requestSync();
		} else if (action.equals("cspace_dentry_transfer")) {
			dentryService.transferDentrys(updateRequest,
					new DentryTransferCallback(CspaceDentryTask.this));
		} else if (action.equals("cspace_dentry_loadmore")) {
			requestSync();
		} else if (action.equals("cspace_dentry_update")
				|| action.equals("cspace_dentry_capacity")) {
			dentryService.getSpaceUpdateInfo(syncRequest,
					new SpaceUpdateCallback(CspaceDentryTask.this));
		}

		// Reached on every dispatched path right after the service call is issued; this method
		// does not itself wait for any callback.
		finishRequest();

		return true;
	}

	/**
	 * Used by the sync, info, search and loadmore actions; a success passes the result to
	 * onSyncResult, and a service or network failure is stored in error and logged with the tag.
	 */
	private void requestSync() {
		dentryService.syncDentrys(syncRequest, new RpcCallback() {
			@Override
			public final void onSuccess(Object response) {
				SyncDentryResult result = (SyncDentryResult) response;
				onSyncResult(result);
			}

			@Override
			public final void onServiceException(
					ServiceException serviceException) {
				error = AlimeiSdkException.buildSdkException(serviceException);
				SdkLog.e(tag
						+ " onServiceException: "
						+ serviceException);
			}

			@Override
			public final void onNetworkException(
					NetworkException networkException) {
				error = AlimeiSdkException.buildSdkException(networkException);
				SdkLog.e(tag
						+ " onNetworkException: "
						+ networkException);
			}

			@Override
			public final void onPostExecute(Object response) {
			}
		});
	}

	protected abstract boolean checkPreconditions();

	/**
	 * With error set, posts a failed event (status 2) carrying error plus localRet as data when
	 * non-null; otherwise posts a succeeded event (status 1) with data when non-null.
	 */
	protected final void postResult(Object data, Object localRet) {
		if (error != null) {
			CspaceEvent errorEvent = new CspaceEvent(action, accountId, 2);
			errorEvent.error = error;
			if (localRet != null) {
				errorEvent.data = localRet;
			}
			eventCenter.postEventMessage(errorEvent);
		} else {
			CspaceEvent successEvent = new CspaceEvent(action, accountId, 1);
			if (data != null) {
				successEvent.data = data;
			}
			eventCenter.postEventMessage(successEvent);
		}
	}

	/**
	 * Makes the same choice as postResult and also sets the event message to successMsg or
	 * errorMsg according to the outcome.
	 */
	protected final void postResultWithMessage(Object data, Object localRet,
			String successMsg, String errorMsg) {
		if (error != null) {
			CspaceEvent errorEvent = new CspaceEvent(action, accountId, 2);
			errorEvent.error = error;
			if (localRet != null) {
				errorEvent.data = localRet;
			}
			errorEvent.message = errorMsg;
			eventCenter.postEventMessage(errorEvent);
		} else {
			CspaceEvent successEvent = new CspaceEvent(action, accountId, 1);
			if (data != null) {
				successEvent.data = data;
			}
			successEvent.message = successMsg;
			eventCenter.postEventMessage(successEvent);
		}
	}

	protected final void postData(Object data) {
		postResult(data, null);
	}

	// Maps server error codes to SDK errors
	protected void handleErrorCode(long code, String message) {
		// Codes 2020000, 2020002 and 2021000 map to SpaceNotFound and 13026999 to
		// DentryServiceUpgrade; any other code leaves error as it was, and message is not read.
		if (code == 2020000L || code == 2020002L || code == 2021000L) {
			error = AlimeiSdkException.buildSdkException(SDKError.SpaceNotFound);
		} else if (code == 13026999L) {
			error = AlimeiSdkException.buildSdkException(SDKError.DentryServiceUpgrade);
		}
	}

	protected final void postEmpty() {
		postResult(null, null);
	}

	/**
	 * Called at the end of execute after any dispatch, but not after a skip or a missing account.
	 */
	protected abstract void finishRequest();

	/**
	 * These hooks default to no-ops; the callbacks call the result hooks on success with the
	 * response cast to the matching type.
	 */
	protected void onSkipped() {
	}

	protected void onSyncResult(SyncDentryResult result) {
	}

	protected void onUpdateResult(DentryUpdateResult result) {
	}

	protected void onBooleanResult(DentryBooleanResult result) {
	}

	protected void onSpaceUpdateResult(SpaceUpdateResult result) {
	}

	protected void onTransferResult(DentryTransferResult result) {
	}

}

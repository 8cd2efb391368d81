/*
 * Asks the attachment service for an upload id for one dentry and reports the outcome as a
 * "cspace_dentry_create_upload_id" event message. execute posts a start event, then fails early
 * for an unknown account or a zero upload size. Otherwise it calls createUploadId, whose callback
 * stores either the id (also saved through the dentry datasource) or an exception in fields. The
 * final branch reads those fields to post a success event carrying a DentryModel, or a failure
 * event carrying the dentry id.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.db.datasource.IDentryDatasource;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.eventcenter.EventCenter;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.AlimeiResfulApi;
import com.alibaba.alimei.restfulapi.auth.AuthLifecycleListener;
import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.response.data.AttachmentUploadIdResult;
import com.alibaba.alimei.restfulapi.service.RpcCallback;

public final class CreateUploadIdTask extends AbstractTask {
    private long dentryId;
    private long uploadSize;
    /**
     * uploadId and error are written only by the RPC callback inside execute and read by execute
     * right after the createUploadId call.
     */
    private String uploadId;
    private AlimeiSdkException error = null;
    private String account;

    public CreateUploadIdTask(String account, long dentryId, long uploadSize) {
        this.account = account;
        this.dentryId = dentryId;
        this.uploadSize = uploadSize;
    }

    @Override
    public final boolean execute() {
        // One event object is reused: it is first posted with status 0, then reposted after its
        // status is set to 1 on success or 2 on failure.
        EventMessage event = new EventMessage(
                "cspace_dentry_create_upload_id", this.account, 0
        );
        EventCenter eventCenter = SdkContext.getEventCenter();

        eventCenter.postEventMessage(event);
        // Checked before any network call; every path of execute returns true, failures included,
        // so callers see the outcome only through the posted event.
        if (SdkContext.getAccountManager().findAccount(this.account) == null) {
            // the account does not exist
            event.status = 2;
            event.error = AlimeiSdkException.buildSdkException(SDKError.AccountNotLogin);
            eventCenter.postEventMessage(event);
            SdkLogger.logError("not exist account: " + this.account);
            return true;
        }
        // A zero size fails without contacting the server, and like the final failure branch it
        // puts the dentry id in event.data.
        if (uploadSize == 0) {
            event.status = 2;
            event.error = AlimeiSdkException.buildSdkException(SDKError.DentrySourceNotFound);
            event.data = dentryId;

            eventCenter.postEventMessage(event);
            return true;
        }

        final IDentryDatasource dentryDatasouce = DatasourceCenter.getDentryDatasouce();
        AlimeiResfulApi.getAttachmentService(account, false).createUploadId(uploadSize, new RpcCallback<AttachmentUploadIdResult>() {
            @Override
            public void onSuccess(AttachmentUploadIdResult attachmentUploadIdResult) {
                if (attachmentUploadIdResult != null) {
                    // Codes 18 and 3 call onAccessTokenInvalid and code 15 calls
                    // onAccessTokenExpired, each with 4000 and the account; any other code sends
                    // no auth notice. In neither case is the id check below skipped.
                    if (attachmentUploadIdResult.getCode() == 18
                            || attachmentUploadIdResult.getCode() == 3) {
                        AuthLifecycleListener authLifecycleListener = AlimeiResfulApi.getAuthProvider().getAuthLifecycleListener();
                        if (authLifecycleListener != null) {
                            authLifecycleListener.onAccessTokenInvalid(4000, account);
                        }
                    } else if (attachmentUploadIdResult.getCode() == 15) {
                        AuthLifecycleListener authLifecycleListener = AlimeiResfulApi.getAuthProvider().getAuthLifecycleListener();
                        if (authLifecycleListener != null) {
                            authLifecycleListener.onAccessTokenExpired(4000, account);
                        }
                    }
                }

                // The id is kept and persisted only when non-empty; a null result or an empty id
                // leaves uploadId unset, so the failure event follows.
                if (attachmentUploadIdResult != null && !TextUtils.isEmpty(attachmentUploadIdResult.getUploadid())) {
                    uploadId = attachmentUploadIdResult.getUploadid();
                    dentryDatasouce.updateUploadId(dentryId, uploadId);
                }
            }

            @Override
            public void onPostExecute(AttachmentUploadIdResult attachmentUploadIdResult) {

            }

            @Override
            public void onServiceException(ServiceException se) {
                // The exception is only recorded here; the failure event built from it is posted
                // by execute's final branch.
                error = AlimeiSdkException.buildSdkException(se);
                SdkLogger.logException("create upload size=" + uploadSize + " id = " + dentryId + " error--->>", se);
            }

            @Override
            public void onNetworkException(NetworkException ne) {
                error = AlimeiSdkException.buildSdkException(ne);
                SdkLogger.logException("create upload size=" + uploadSize + " id = " + dentryId + " error--->>", ne);
            }
        });

        // Success needs no recorded exception and a non-empty id; otherwise status 2 is posted
        // with error, which stays null when no exception callback ran.
        if (error == null && !TextUtils.isEmpty(uploadId)) {
            event.status = 1;
            DentryModel dentry = new DentryModel();
            dentry.setId(dentryId);
            dentry.setUploadId(uploadId);
            event.data = dentry;
            eventCenter.postEventMessage(event);
        } else {
            event.status = 2;
            event.error = error;
            event.data = dentryId;
            eventCenter.postEventMessage(event);
        }
        return true;
    }

    @Override
    public final String getTaskName() {
        return "CreateUploadIdTask";
    }
}

/*
 * Handles a search reply. It records a monitor event for every reply, delivers a non-empty dentry
 * list to the listener, and otherwise reports an error. Each outcome is also sent to
 * CSpaceReporter under "CSpaceService_searchV2": with no extra arguments on success, and with
 * "7000" and the result code for a bad reply. Errors go through onException, which logs the search
 * parameters, tells the listener and reports "7001". A bad reply is therefore reported twice, once
 * with each code.
 */
package unnamed;

import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultModel;

public final class SearchDentryCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final String keyword;
    final String categoryType;
    final int searchType;
    final long orgId;
    final String spaceId;
    final String folderId;
    final String loadMoreId;
    final int pageSize;

    /**
     * Only keyword, loadMoreId and pageSize come from the caller; categoryType, spaceId and
     * folderId are fixed to null, searchType to 3 and orgId to 0.
     */
    public SearchDentryCallback(SpaceRpc spaceRpc, ApiEventListener listener, String keyword, String loadMoreId, int pageSize) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
        this.keyword = keyword;
        this.categoryType = null;
        this.searchType = 3;
        this.orgId = 0L;
        this.spaceId = null;
        this.folderId = null;
        this.loadMoreId = loadMoreId;
        this.pageSize = pageSize;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        CSpaceResultModel result = (CSpaceResultModel) data;
        // Recorded before any check, so every reply, good or bad, is counted.
        MonitorHelper.record(MonitorPriority.High, "CSpace.RPC", "search");
        if (result != null && result.resultCode != null) {
            // resultCode was checked for null above, so longValue cannot throw here.
            if (result.resultCode.longValue() != 0L) {
                this.onException(String.valueOf(result.resultCode), result.resultMsg, null);
                CSpaceReporter.getInstance().report("CSpaceService_searchV2", "7000", String.valueOf(result.resultCode));
            } else if (result.data != null && result.data.dentryModel != null && result.data.dentryModel.items != null && !result.data.dentryModel.items.isEmpty()) {
                this.listener.onDataReceived(result.data.dentryModel);
                CSpaceReporter.getInstance().report("CSpaceService_searchV2");
            } else {
                // An empty or missing list becomes an error whose code is the result code, so the
                // listener sees e.g. code "0" with the localized no-result text.
                this.onException(String.valueOf(result.resultCode), ResourceStrings.getString(R.string.alm_search_no_result), null);
                CSpaceReporter.getInstance().report("CSpaceService_searchV2", "7000", String.valueOf(result.resultCode));
            }
        } else {
            // A null reply or null code uses "(result is null)" as the error code and passes null
            // as the reporter's third argument.
            this.onException("(result is null)", ResourceStrings.getString(R.string.alm_search_no_result), null);
            CSpaceReporter.getInstance().report("CSpaceService_searchV2", "7000", null);
        }

    }

    @Override
    public final void onException(String code, String message, Throwable throwable) {
        // The fixed constructor values appear here as literals; the keyword, loadMoreId and
        // pageSize given by the caller come from the fields.
        String detail = StringUtils2.concat(new String[]{"searchDentry(new): keyword: ", this.keyword, ", categoryType: ", null, ", searchType: ", "3", ", orgId: ", "0", ", spaceId: ", null, ", folderId: ", null, ", loadMoreId: ", this.loadMoreId, ", pageSize: ", String.valueOf(this.pageSize)});
        AppLogger.log("CSpace", "SpaceRPC", Error.getErrorFormatText(detail, code, message, throwable));
        this.listener.onException(code, message);
        // Runs after the listener call; in onLoadSuccess it also runs before the "7000" report.
        CSpaceReporter.getInstance().report("CSpaceService_searchV2", "7001", code);
    }
}

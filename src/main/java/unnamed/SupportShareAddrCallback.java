/*
 * Reads the first dentry of a reply into a DentryInfo that tells whether sending an address and
 * setting permissions are offered. The work happens in onSuccess, and onLoadSuccess is empty. Each
 * outcome reaches the listener through a Runnable posted on MainHandler6's shared instance rather
 * than a direct call, so the listener runs only after these methods return. The three outcomes are
 * data, a bad reply and an exception.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceDentryModel;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultModel;

public final class SupportShareAddrCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final String spaceId;
    final String dentryId;

    public SupportShareAddrCallback(SpaceRpc spaceRpc, ApiEventListener listener, String spaceId, String dentryId) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
        this.spaceId = spaceId;
        this.dentryId = dentryId;
    }

    /**
     * Left empty; this callback reads the reply in onSuccess instead.
     */
    @Override
    public final void onLoadSuccess(Object data) {
    }

    @Override
    public final void onSuccess(Object data) {
        CSpaceResultModel result = (CSpaceResultModel) data;
        // Each level down to the first item must be non-null and the list non-empty; any gap gives
        // the single error "-1" with "info failed".
        if (result != null && result.data != null && result.data.dentryModel != null && result.data.dentryModel.items != null && result.data.dentryModel.items.size() > 0 && result.data.dentryModel.items.get(0) != null) {
            boolean permitDefault = false;
            final DentryInfo info = new DentryInfo();
            CSpaceDentryModel item = result.data.dentryModel.items.get(0);
            // spaceId and folderId come from the request, not the reply; the requested dentryId is
            // stored as folderId.
            info.spaceId = this.spaceId;
            info.folderId = this.dentryId;
            // spaceType combines the dentry space type with the numeric spaceType, read with
            // fallback 0.
            info.spaceType = DentryTypeMapper.map(item.dentrySpaceType, NumberUtils.safeInt(item.spaceType, 0));
            info.name = item.name;
            info.extension = item.extension;
            // orgId and mid become strings, so a fallback value shows as "0".
            info.orgId = String.valueOf(NumberUtils.safeLong(item.orgId, 0L));
            info.cid = item.cid;
            info.mid = String.valueOf(NumberUtils.safeLong(item.mid, 0L));
            info.modifiedTime = item.modifiedTime;
            info.encrypt = item.encrypt;
            boolean enabled;
            // A flag is true only when menuActions holds that exact string; a null list leaves it
            // false.
            if (item.menuActions != null) {
                enabled = item.menuActions.contains("sendAdr");
            } else {
                enabled = false;
            }

            info.sendAdr = enabled;
            if (item.menuActions != null) {
                enabled = item.menuActions.contains("permitSet");
            } else {
                // permitDefault is false, so a null list also gives permitSet false.
                enabled = permitDefault;
            }

            info.permitSet = enabled;
            // info is final so the anonymous Runnable can capture it after this method returns.
            MainHandler6.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    SupportShareAddrCallback.this.listener.onDataReceived(info);
                }
            });
        } else {
            MainHandler6.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    SupportShareAddrCallback.this.listener.onException("-1", "info failed");
                }
            });
        }

    }

    /**
     * code and message are final so the posted Runnable can capture them.
     */
    @Override
    public final void onException(final String code, final String message, Throwable throwable) {
        // The warning is written at once, while the listener hears of the error only when the
        // posted Runnable runs.
        CSpaceLogger.warn("supportShareAddr exception, code: %s, reason: %s", code, message);
        MainHandler6.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                SupportShareAddrCallback.this.listener.onException(code, message);
            }
        });
    }
}

package unnamed;

/**
 * The space (cloud drive) RPC client; its calls answer through the callbacks that take it as
 * their outer instance.
 */
public class SpaceRpc {

    /** A tip text of the space module. */
    public static String getString(int resId) {
        return AppContextHolder3.getInstance().getContext().getString(resId);
    }

    /**
     * Copies (transfer type 1) or moves the dentries into the target space's folder; the listener
     * hears of the dentries made once the offline cache holds them, or why the server refused.
     */
    public void transferDentry(String targetSpaceId, String targetFolderId, int transferType,
                               java.util.List<com.alibaba.alimei.cspace.model.DentryModel> sources,
                               com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        java.util.List<String[]> ids = new java.util.ArrayList<>();
        for (com.alibaba.alimei.cspace.model.DentryModel source : sources) {
            ids.add(new String[]{source.getSpaceId(), source.getServerId()});
        }
        com.alibaba.dingtalk.cspace.server.SpaceServer.get().transferDentry(targetSpaceId, transferType, ids,
                new TransferDentryCallback(this, transferType == 1 ? "copy" : "move", listener, targetSpaceId,
                        transferType, sources, targetFolderId));
    }
}

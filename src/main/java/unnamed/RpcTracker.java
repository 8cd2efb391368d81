/*
 * Calendar RPC tracker under business calendar_rpc, with subtype and version given by the caller.
 * Unlike MailLoadTracker it does not start itself, so startTracking must be called first.
 */
package unnamed;

public final class RpcTracker extends StatisticsTracker {
    private final String subType;
    private final String version;

    public RpcTracker(final String subType, final String version) {
        this.subType = subType;
        this.version = version;
    }

    @Override
    final String getSubType() {
        return subType;
    }

    @Override
    public final String getVersion() {
        return version;
    }

    @Override
    final String getBizName() {
        return "calendar_rpc";
    }
}

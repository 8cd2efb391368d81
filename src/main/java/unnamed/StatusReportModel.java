package unnamed;

/** One report of self's status changes to the conference server: its request id and operation codes. */
public final class StatusReportModel {
    /** Null lets the reporter make one. */
    public String requestId;
    public final Integer[] operations;

    public StatusReportModel(String requestId, Integer[] operations) {
        this.requestId = requestId;
        this.operations = operations;
    }
}

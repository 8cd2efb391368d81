package unnamed;

/** Whether a licence must be shown to the person, by its key and alliance. */
public class LicenseCheckResult {
    public String key;
    public boolean visible;
    public String allianceCode;
}

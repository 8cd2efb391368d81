package unnamed;

/** What a page hands the live player session it opens. */
public class LiveEntryParams {
}

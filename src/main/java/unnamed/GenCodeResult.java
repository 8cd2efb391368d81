package unnamed;

/** The payment app's report of a pay code made. */
public class GenCodeResult {
}

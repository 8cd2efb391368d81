package unnamed;

/** The payment app's report of an identity code made. */
public class IdentityCodeResult {
}

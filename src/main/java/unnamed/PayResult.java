package unnamed;

/** The payment app's report of a payment made with a code. */
public class PayResult {
}

package unnamed;

/**
 * The data a JS call hands back to the page.
 */
public class JsResultData {
}

package unnamed;

/** The web screen's pull-down gesture: whether it is on, and the page it is on. */
public class GestureHelper {

    public String currentUrl;
    private boolean pullEnabled = true;

    public void setPullEnabled(boolean enabled) {
        this.pullEnabled = enabled;
    }
}

package unnamed;

/** An action of a calendar alert: the page its button opens. */
public class AlertAction {
    public String url;
}

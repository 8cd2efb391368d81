package unnamed;

/** The chat list's smart tip: whether the secretary has a tip for the person. */
public class SmartTipState {
    public boolean hasSmartTip;
}

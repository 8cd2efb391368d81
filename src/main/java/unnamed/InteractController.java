package unnamed;

/** A viewer's part in a live's interaction (comments, likes, plug-ins); released when the viewer leaves it. */
public final class InteractController {
    boolean released;

    public void release() {
        if (!released) {
            released = true;
            LogHelper.logLive("InteractController-release");
        }
    }
}

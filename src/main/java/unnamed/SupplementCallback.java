package unnamed;

/** How the guide to add sign-in factors ended. */
public interface SupplementCallback {
    void onFinish();

    void onCancel();
}

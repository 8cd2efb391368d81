package unnamed;

/**
 * Told that an animation finished (ended or was cancelled).
 */
public interface FinishCallback {
    void onFinish();
}
